package android.xurq.com.yudian;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, as the host, builds MainActivity with the real manifest, resources and
 * assets through its whole start, then this prints what the screen shows.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView editor = activity.findViewById(R.id.edit_text);
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        int icon = shadowOf(((android.widget.ImageView) activity.findViewById(R.id.floatingbutton)).getDrawable()).getCreatedFromResId();
        System.out.println("page: " + pager.getCurrentItem());
        System.out.println("editor: " + (activity.getTextFragment().getStatus() == TextFragment.EDIT ? "EDIT" : "SHOW")
                + ", text \"" + editor.getText() + "\"");
        System.out.println("button: " + activity.getResources().getResourceEntryName(icon));
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("row: " + ((TextView) list.getChildAt(i).findViewById(R.id.only_content)).getText());
        }
        System.out.println("guide_text: " + (activity.findViewById(R.id.guide_text).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
