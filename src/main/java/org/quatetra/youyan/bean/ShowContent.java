/*
 * Produces the text shown at each training step: three random letters for the letter-table
 * content, or else the next chunk of the current text file, read through a ChunkReader from the
 * saved position. getContent also sets two flags the caller reads afterwards: isEnd reports that a
 * chunk reaching the file end was returned, and isEnableUpdatePosition tells whether the position
 * may be saved after the next click. When the text is used up or its path is invalid, the saved
 * position is reset to 0 and persisted, and a MSG_NEXT_CONTENT message is sent to
 * MainActivity.contentHelper. Position and title both branch on id, so id must be set before they
 * are called.
 */
package org.quatetra.youyan.bean;

import org.quatetra.youyan.engine.reader.ChunkReader;
import org.quatetra.youyan.engine.reader.ReadResult;
import org.quatetra.youyan.exception.InvalidTxtPathException;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.Constants;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;

/**
 * 训练时，显示的训练内容(文本) 对应 ContentHelper
 */
public class ShowContent {
    /**
     * For any id other than the letter table, trainContent and trainContentPosition must be
     * non-null, because getPosition, getTitle and getContent dereference them.
     */
    public TrainContent trainContent;
    public TrainContentPosition trainContentPosition;
    public News news;
    public TrainContentType contentMode = TrainContentType.BOOK;

    public int id = 0;
    public int pos = 0;

    private boolean enableUpdatePosition;
    /**
     * Not touched by the letter-table branch, the used-up click branch or the invalid-path case,
     * so in those cases it keeps its value from an earlier call.
     */
    private boolean end;

    /**
     * Reset to null at the start of every getContent call, so it stays null whenever no text is
     * read in that call.
     */
    public String letters;

    /**
     * A single reader per instance, reused for every chunk read and for the end probe.
     */
    private ChunkReader txtReader = new ChunkReader();

    public boolean isEnd() {
        return end;
    }

    public int getPosition() {
        // The letter table has no file, so its position is always 0.
        return id == DefaultTrainingContent.EnglishLetter.getValue() ? 0 : trainContentPosition.getPosition();
    }

    public String getTitle() {
        return id == DefaultTrainingContent.EnglishLetter.getValue() ? "字母表" : trainContent.getTitle();
    }

    public boolean isEnableUpdatePosition() {
        return enableUpdatePosition;
    }


    /**
     * 1、如果是字母表，直接获取随机字母
     * 2、如果是文本训练，根据当前章节路径，读取文件内容....
     */
    public String getContent(int chunkSize, boolean flag) {
        letters = null;
        //字母表返回随机字母数
        if (id == DefaultTrainingContent.EnglishLetter.getValue()) {
            // Each call gives three new random letters, with no file or position involved.
            letters = TrainHelper.randomLetters(3);
            return letters;
        }
        //book or news or diy book
        int position = getPosition();
        try {

            // Reads up to chunkSize from the saved position of the file at the content's path; an
            // InvalidTxtPathException goes to the catch below.
            ReadResult readResult = txtReader.readChunk(position, trainContent.getPath(), chunkSize);

            // When loaded is false, no branch runs and null is returned with both flags unchanged.
            if (readResult.loaded) {
                // step1: 读完怎么处理?
                if (readResult.endFlag) {
                    //step1.1 左右翻, 读到文件末尾: 从头获取训练内容
                    if (flag) {
                        // On a swipe with nothing left, the read wraps to position 0 so text is
                        // still shown instead of an empty page.
                        if (readResult.readLength < 1) {
                            //最后剩不到一个字节的内容,也让它不显示吧
                            //从头参数position 0
                            ReadResult resetReadResult = txtReader.readChunk(0, trainContent.getPath(), chunkSize);
                            letters = resetReadResult.content;
                            //点击后保存从头开始数据
                            enableUpdatePosition = true;
                            // end copies the wrapped read's own end flag, so a file shorter than
                            // one chunk is marked ended right away.
                            end = resetReadResult.endFlag;
                            Logger.verbose("TextReader", " --- scroll > 末尾: 左右翻页读到文件末尾 递归从头获取训练内容 position = " + resetReadResult.readLength);
                        } else {
                            //显示从该训练到末尾
                            letters = readResult.content;
                            //点击后会进入下一个训练
                            enableUpdatePosition = true;
                            Logger.verbose("TextReader", " --- scroll > 末尾: 左右翻 读到文件末尾,下一次将进入下一个训练");
                            end = true;
                        }
                    }
                    // step1.2 单击次数不足一次了就进入下一个训练 position 归零
                    else {
                        //最后剩不到一个字节的内容,也让它不显示吧
                        if (readResult.readLength < 1) {
                            //都不需要读取啦,已经读取完了~
                            //就把position 归零返回吧~
                            trainContentPosition.setPosition(0);
                            // Saved before MSG_NEXT_CONTENT is posted, so 0 is already stored when the
                            // message is handled; letters stays null in this branch.
                            trainContentPosition.save();
                            //点击后进入下一个训练,这里就先不更新了
                            enableUpdatePosition = false;
                            //发送切换下一个训练的消息
                            MainActivity.contentHelper.obtainMessage(Constants.MSG_NEXT_CONTENT).sendToTarget();
                            // In this branch letters stays null, so the caller gets null while the
                            // next-content message is pending.
                            Logger.verbose("TextReader", " --- click > 末尾: 发送消息进入下一个训练 position = " + 0);
                        } else {
                            //显示从该训练到末尾
                            letters = readResult.content;
                            //点击后会进入下一个训练
                            enableUpdatePosition = true;
                            Logger.verbose("TextReader", " --- click > 末尾: 读到文件末尾,下一次将进入下一个训练 ");
                            end = true;
                        }
                    }
                } else {
                    // step2: 没读到末尾, 正常返回读取到的内容
                    letters = readResult.content;
                    Logger.verbose("TextReader", " --- > 正常读取到训练内容: " + letters + "\n\r");
                    //step3: 从头读取一个字符, 如果已读不到内容, 需要归位然后进入下一个训练
                    //但是读取完了还是要显示,然后点击后就定位到下一个训练
                    ReadResult checkEndResult = txtReader.readChunk(0, trainContent.getPath(), 1);
                    boolean isend = checkEndResult.endFlag && checkEndResult.readLength == 0;
                    if (isend) {
                        // Resets and persists before returning, so the next call starts from the
                        // beginning, while the chunk just read is still returned for display.
                        trainContentPosition.setPosition(0);
                        trainContentPosition.save();
                        end = true;
                        enableUpdatePosition = false;
                    } else {
                        // More text remains, so after the click the position may be advanced and
                        // saved.
                        end = false;
                        enableUpdatePosition = true;
                    }
                }
            }
        } catch (InvalidTxtPathException e) {
            //如果有异常了就会这里~
            letters = "";
            //从头开始
            trainContentPosition.setPosition(0);
            // On an invalid path the text becomes empty and position 0 is saved before
            // ContentHelper is told to move on, so this content restarts from its beginning later.
            trainContentPosition.save();
            //通知ContentHelper 进行刷新
            MainActivity.contentHelper.obtainMessage(Constants.MSG_NEXT_CONTENT).sendToTarget();
        }
        // The result is null when nothing was loaded or in the used-up click branch, and empty
        // after an invalid path.
        return letters;
    }
}
