/*
 * Produces the text shown during reading training. For the English-letter id it builds a letter
 * string; for any other id it reads a chunk of trainContent's file starting at the position saved
 * in trainContentPosition. When the read reaches the end, the book is missing, or the cleaned text
 * is empty, it rewinds the saved position to 0, saves it, and posts TRAIN_FINISH through
 * MainActivity.appHelper. On a successful read the saved position is left unchanged. Callers must
 * set trainContent and trainContentPosition before using any id other than the letter one.
 */
package org.quatetra.youyan.model;

import android.text.TextUtils;

import org.quatetra.youyan.activity.MainActivity;
import org.quatetra.youyan.common.exception.BookNotExistsException;
import org.quatetra.youyan.common.modules.txtreader.TextReader;
import org.quatetra.youyan.common.modules.txtreader.TextResult;
import org.quatetra.youyan.core.MessageWhat;
import org.quatetra.youyan.enums.DefaultTrainingContent;
import org.quatetra.youyan.enums.TrainContentType;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.utils.AppUtils;

/**
 * 显示的内容
 */
public class ShowContent
{
    /**
     *  内容显示模式
     */
    public TrainContentType contentMode = TrainContentType.BOOK;

    /**
     *  所有字母
     */
    public String letters;

    /**
     *  训练内容 id 与位置
     */
    public int id = 0, pos = 0;

    /**
     *  自定义训练内容
     */
    public TrainContent trainContent;

    /**
     *  当前位置
     */
    public TrainContentPosition trainContentPosition;

    /**
     * 内容显示模式对应的数据源
     */
    public News news;

    /**
     *  获取文本内容的方法
     */
    private TextReader txtReader = new TextReader();

    /**
     * The letter id always starts at 0; any other id reads the saved position, so
     * trainContentPosition must already be set.
     */
    public int getPosition()
    {
        return id == DefaultTrainingContent.EnglishLetter.getValue() ? 0 : trainContentPosition.getPosition();
    }

    public String getTitle()
    {
        // The letter id gets a fixed title; any other id reads trainContent.Title, so trainContent
        // must be set.
        return id == DefaultTrainingContent.EnglishLetter.getValue() ? "字母表" : trainContent.Title;
    }

    /**
     *  获取要显示的内容字段
     */
    public String getContent(int size)
    {
        // Cleared first so an unsuccessful read (isSuccess false) leaves null, which falls into
        // the empty check below and triggers the rewind and finish message.
        letters = null;
        if (id == DefaultTrainingContent.EnglishLetter.getValue())
        {
            // Letter mode needs no file or saved position; its output still passes through the
            // space and newline removal below.
            letters = AppUtils.getEnglishLetters(3);
        }
        else
        {
            int position = getPosition();
            try
            {
                // Hands the saved position, the file path from trainContent and the requested size
                // to TextReader.
                TextResult textResult = txtReader.read(position, trainContent.getPath(), size);
                if (textResult.isSuccess)
                {
                    // At the end of the file it returns empty text at once, skipping the cleanup,
                    // after rewinding to 0 so the next read starts at the beginning.
                    if (textResult.isEnd)
                    {
                        letters = "";
                        trainContentPosition.setPosition(0);
                        trainContentPosition.save();
                        // 发送训练完成的消息
                        MainActivity.appHelper.obtainMessage(MessageWhat.TRAIN_FINISH).sendToTarget();
                        return letters;
                    }
                    else
                    {
                        letters = textResult.content;
                    }
                }
            } catch (BookNotExistsException e)
            {
                e.printStackTrace();
                letters = "";
                trainContentPosition.setPosition(0);
                trainContentPosition.save();
                // 发送训练完成的消息
                MainActivity.appHelper.obtainMessage(MessageWhat.TRAIN_FINISH).sendToTarget();
                return letters;
            }
        }

        if(!TextUtils.isEmpty(letters))
        {
            // replaceAll takes a regex, but a lone space and a newline match literally; for
            // example "ab c\nd" becomes "abcd", while tabs and carriage returns are kept.
            letters = letters.replaceAll(" ", "");
            letters = letters.replaceAll("\n", "");
        }

        // Also catches text emptied by the stripping, such as a chunk of only spaces, and the null
        // from an unsuccessful read; both rewind and notify, and the empty or null value is still
        // returned.
        if (TextUtils.isEmpty(letters))
        {
            trainContentPosition.setPosition(0);
            trainContentPosition.save();
            // 发送训练完成的消息
            MainActivity.appHelper.obtainMessage(MessageWhat.TRAIN_FINISH).sendToTarget();
        }
        return letters;
    }
}
