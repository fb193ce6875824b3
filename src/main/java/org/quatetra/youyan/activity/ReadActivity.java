/*
 * Shows the user's currently selected training text in a paged text view and turns pages in
 * response to touch gestures. onCreate inflates the layout, binds the view, sets up the action bar
 * and builds a gesture detector, then calls loadReadingContent. That method looks up the user's
 * current content row, strips the text, and restores or creates a saved reading position before
 * handing text and start index to the view. Every touch event goes to the detector, and
 * showNextPage and showPreviousPage let same-package code move the view by one page.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;

import org.quatetra.youyan.R;
import org.quatetra.youyan.model.TrainContent;
import org.quatetra.youyan.model.TrainContentPosition;
import org.quatetra.youyan.model.UserNowContent;
import org.quatetra.youyan.ui.widget.PageTextView;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.GestureHelper;

public class ReadActivity extends AppCompatActivity {
    /**
     * Assigned by ButterKnife.bind through the generated binder, which writes the field directly,
     * so it is null until onCreate has bound it.
     */
    @Bind(R.id.ptv_letters) public PageTextView ptvLetters;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new ReadGestureListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        ActivityTracker.addActivity(this);
        // Must follow setContentView so the view exists, and must precede loadReadingContent,
        // which dereferences ptvLetters.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Built before any touch can arrive; onTouchEvent dereferences this detector without a
        // null check.
        gestureDetector = new GestureHelper(this, new ReadGestureCallback(this)).build();
        loadReadingContent();
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_read, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if(item.getItemId() == R.id.action_2_sport_mode) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            // Finishing this activity keeps it off the back stack once the user switches to
            // MainActivity.
            finish();
            result = true;
        }else{
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is passed to the detector, and its return value decides whether the
        // event counts as consumed.
        return gestureDetector.onTouchEvent(event);
    }
    /**
     * Reads rows by the stored user id: the user's current content choice, its training text and
     * the reading position for that user and text pair.
     */
    public void loadReadingContent() {
        long userId = AppUtils.getUserId(this);
        try {
            UserNowContent userNowContent = new Select().from(UserNowContent.class).where("userID=?", userId).executeSingle();
            // Stays as the shown text when the content row loaded by trainID is missing; that text
            // then goes through the same stripping and position setup as real content.
            String srcContent = "暂未选择阅读内容";
            if(userNowContent == null) {
                srcContent = "暂未选择阅读内容";
                ptvLetters.setSrcContent(srcContent);
            }else {
                long trainId = userNowContent.trainID;
                TrainContent trainContent = TrainContent.load(TrainContent.class,
                        userNowContent.trainID);
                if(trainContent != null) {
                    srcContent = trainContent.Content;
                }
                // replaceAll takes a regex, but a space and a newline match only themselves;
                // removing them makes the text one continuous run of letters that saved positions
                // index into.
                srcContent = srcContent.replaceAll(" ", "");
                srcContent = srcContent.replaceAll("\n", "");
                int startLetterIndex = 0;
                // Reuse the saved reading position, or start a new one at the beginning
                TrainContentPosition position = new Select()
                        .from(TrainContentPosition.class)
                        .where("userID=?", userId)
                        .and("trainID=?", userNowContent.trainID)
                        .executeSingle();
                // The first visit to this user and text pair saves a new row at position 0, so
                // later loads find and resume it.
                if(position == null) {
                    position = new TrainContentPosition();
                    position.userID = userId;
                    position.trainID = userNowContent.trainID;
                    position.position = 0;
                    position.save();
                }else{
                    startLetterIndex = position.position;
                }
                // The position record is passed before the text and start index, then invalidate
                // forces a redraw with the new content.
                ptvLetters.setTrainContentPosition(position);
                ptvLetters.setSrcContent(srcContent);
                ptvLetters.setRow0Column0Index(startLetterIndex);
                ptvLetters.invalidate();
            }
        }catch (Exception e){
            // Any failure in the queries or view calls is only printed, leaving the view with
            // whatever it showed before.
            e.printStackTrace();
        }
    }

    final void showNextPage() {
        ptvLetters.nextPage();
    }

    final void showPreviousPage() {
        ptvLetters.previousPage();
    }
}
