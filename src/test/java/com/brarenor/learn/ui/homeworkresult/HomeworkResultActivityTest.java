/*
 * Reports three task ends through HomeworkRepository, then opens the detail for homework 7001 and
 * clicks its last cell. The HomeworkResultActivity started from that intent is checked for this
 * homework's minute counts, the all-homework totals and the comment served by BackendStandIn. A
 * second test opens the result page directly for child 102 and checks the share action is hidden.
 * The text helper searches inside one included item layout, because several items reuse the same
 * numText and durationText ids.
 */
package com.brarenor.learn.ui.homeworkresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.learn.homework.api.HomeworkRepository;
import com.brarenor.learn.ui.homework.HomeworkInfoActivity;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The homework detail's result cell opens the result page, which shows the times the stand-in
 * summed from the reported task ends, the all-time totals and the teacher's comment.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkResultActivityTest {
    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        // Child 101 is stored as the signed-in child; the detail passes it on as childrenId, and
        // the share action depends on the result being that child's.
        Hawk.put("currentLoginChildId", 101L);
    }

    @Test
    public void theResultShowsTheTimesOfTheReportedEnds() {
        // Ends as the task screens report them (seconds): two of this course, one of the last.
        HomeworkRepository.INSTANCE.endHomework(7001, "PREVIEW", "LISTEN_SONGS", 600).blockingFirst();
        // The end of homework 7002 counts only toward the all-time totals, not toward this
        // homework's minutes.
        HomeworkRepository.INSTANCE.endHomework(7001, "FORMAL", "PLAY_GAME", 305).blockingFirst();
        HomeworkRepository.INSTANCE.endHomework(7002, "PREVIEW", "LISTEN_SONGS", 125).blockingFirst();

        HomeworkInfoActivity detail = Robolectric.buildActivity(HomeworkInfoActivity.class,
                new Intent().putExtra("homeworkId", 7001L)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The result cell is the list's last item.
        int resultCell = list.getAdapter().getItemCount() - 1;
        // findViewHolderForAdapterPosition finds the cell only because the list was laid out just
        // above.
        list.findViewHolderForAdapterPosition(resultCell).itemView.findViewById(R.id.viewBg).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeworkResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7001L, intent.getLongExtra("homeworkId", 0));
        assertEquals(101L, intent.getLongExtra("childrenId", 0));

        HomeworkResultActivity result = Robolectric.buildActivity(HomeworkResultActivity.class, intent).setup().get();
        TextView nick = result.findViewById(R.id.yjbHomeworkResultNickTextView);
        // A non-empty nickname is taken as the sign that the result data has been bound.
        BackendStandIn.waitFor(() -> nick.getText().length() > 0);

        // Only the first seven characters are compared: the name, the separator and the gender.
        assertEquals("Mia · 女", nick.getText().toString().substring(0, 7));
        // This homework's minutes: 600 s of songs, 305 s of the game.
        assertEquals("10", text(result, R.id.yjbHomeworkResultListenMusicLayout, R.id.numText));
        // 305 s shows as 5 whole minutes; the remaining 5 s are not shown in this count.
        assertEquals("5", text(result, R.id.yjbHomeworkResultPlayGameLayout, R.id.numText));
        // No animation end was reported for 7001, so that count stays 0.
        assertEquals("0", text(result, R.id.yjbHomeworkResultWatchAnimeLayout, R.id.numText));
        // The totals over all homework: 725 s of songs.
        assertEquals("12 分 5 秒", text(result, R.id.yjbHomeworkResultAllListenMusicLayout, R.id.durationText));
        // 305 s splits into 5 minutes and 5 seconds.
        assertEquals("5 分 5 秒", text(result, R.id.yjbHomeworkResultAllPlayGameLayout, R.id.durationText));
        LinearLayout comments = result.findViewById(R.id.yjbHomeworkResultCommentContainerLayout);
        // One comment row is inflated for the one comment served.
        assertEquals(1, comments.getChildCount());
        assertEquals("Mia reads the toys' names clearly.",
                ((TextView) comments.getChildAt(0).findViewById(R.id.tvCommentContent)).getText().toString());
        // The signed-in child's own result can be shared.
        assertEquals(View.VISIBLE, result.findViewById(R.id.llRightTextAction).getVisibility());
    }

    @Test
    public void anotherChildsResultHasNoShare() {
        // The intent is built directly for child 102 while 101 is the signed-in child.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeworkResultActivity.class)
                .putExtra("homeworkId", 7002L).putExtra("sharePicSmallTitle", "Week 1").putExtra("childrenId", 102L);
        HomeworkResultActivity result = Robolectric.buildActivity(HomeworkResultActivity.class, intent).setup().get();
        TextView nick = result.findViewById(R.id.yjbHomeworkResultNickTextView);
        BackendStandIn.waitFor(() -> nick.getText().length() > 0);
        // Leo's seeded ends of that homework: 120 s of songs, 300 s of animation.
        assertEquals("2", text(result, R.id.yjbHomeworkResultListenMusicLayout, R.id.numText));
        assertEquals("5", text(result, R.id.yjbHomeworkResultWatchAnimeLayout, R.id.numText));
        // The share action is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.llRightTextAction).getVisibility());
    }

    private static String text(HomeworkResultActivity activity, int item, int field) {
        // Looks the field up inside the given item, since the same field id repeats across items.
        ViewGroup layout = activity.findViewById(item);
        return ((TextView) layout.findViewById(field)).getText().toString();
    }
}
