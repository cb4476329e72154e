/*
 * Drives MainActivity under Robolectric with the main looper's frames paused, so nothing redraws
 * or animates until a helper advances the clock by 100 ms. Helpers act as a user would, mostly by
 * single touch events on the floating button. Results are read from four places: the database
 * through NoteManager, the list's laid-out rows, the pager page with its fragment's status, and
 * the button icon's resource name. The fields are filled by start, which a test may call again to
 * rebuild the activity over the same stored notes.
 */
package android.xurq.com.yudian;

import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.xurq.com.yudian.db.Note;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of the app, each driven from MainActivity as a user would: text typed in the editor,
 * touches on the floating button, taps on the list's rows, the back key and page swipes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can pause, stop and destroy the activity itself, as the recreation test does
     * before calling start again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ViewPager pager;
    private TextView editor;

    @Before
    public void start() {
        // A phone that is touched is in touch mode, where a cleared focus is not reassigned.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Frames come as the clock advances, as on a phone, so the ring sweeps in time.
        ShadowChoreographer.setPaused(true);
        // setup runs create, start and resume; the idle that follows lets the paused choreographer
        // deliver the first frames before views are looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        activity = controller.get();
        pager = activity.findViewById(R.id.viewpager);
        editor = activity.findViewById(R.id.edit_text);
    }

    /** Lets a few frames pass. */
    private void idle() {
        // Advances the main looper's clock 100 ms, running posted work and, with frames paused,
        // the frames due in that time; every helper that changes the screen ends here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void touch(int action) {
        // A lone event at the button's origin with zero times, so only its action matters; each
        // call sends DOWN, UP or CANCEL by itself.
        activity.findViewById(R.id.floatingbutton).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        idle();
    }

    private void write(String text) {
        editor.setText(text);
        // The button's up event completes the editor: in EDIT it saves the text and switches to
        // SHOW, as the first test checks.
        touch(MotionEvent.ACTION_UP);
    }

    private String icon() {
        ImageView button = activity.findViewById(R.id.floatingbutton);
        // Icons are compared by entry name such as ic_add, from the resource id Robolectric's
        // shadow recorded when the drawable was loaded.
        return activity.getResources().getResourceEntryName(shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    private int status() {
        // Page 1 is the editor and page 0 the list, so the value is a TextFragment status (EDIT,
        // SHOW) or a ListFragment one (LIST, MANAGE), depending on the current page.
        return pager.getCurrentItem() == 1 ? activity.getTextFragment().getStatus() : activity.getListFragment().getStatus();
    }

    private View row(int position) {
        // Idles first so the list has laid out after a change; findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, and reading itemView would then throw.
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        List<String> rows = new ArrayList<>();
        // Walks adapter positions in order, so the result lists notes as the adapter orders them,
        // newest first as listShowsEveryNoteNewestFirst expects.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) row(i).findViewById(R.id.only_content)).getText().toString());
        }
        return rows;
    }

    private List<String> stored() {
        List<String> contents = new ArrayList<>();
        // Reads the database directly, apart from what the list shows, in the order NoteManager
        // gives, which the tests expect to be newest first.
        for (Note note : NoteManager.getAllNotes()) {
            contents.add(note.getContent());
        }
        return contents;
    }

    /** Writes each text as a new note with the add button, ending on the list. */
    private void notes(String... texts) {
        for (String text : texts) {
            // The add step needs the list page: there the button starts a new empty note on the
            // editor, while on the editor the same touch would complete the current text instead.
            pager.setCurrentItem(0);
            touch(MotionEvent.ACTION_UP);
            write(text);
        }
        // Ends on the list, idled, so callers can reach rows with row.
        pager.setCurrentItem(0);
        idle();
    }

    private boolean guideShown() {
        return activity.findViewById(R.id.guide_text).getVisibility() == View.VISIBLE;
    }

    // Notes: written, opened, edited and kept.

    @Test
    public void completeSavesTheNewNoteAndShowsIt() {
        // No add step is needed, because the activity starts on the editor in EDIT.
        write("first");
        assertEquals(List.of("first"), stored());
        assertEquals(TextFragment.SHOW, status());
        assertEquals("ic_back", icon());
    }

    @Test
    public void emptyTextSavesNothing() {
        // Completing an empty editor inserts no row.
        write("");
        assertEquals(List.of(), stored());
    }

    @Test
    public void tapOnARowSavesTheEditorAndShowsThatNote() {
        notes("first");
        // After notes the pager is on the list, so this touch opens a new empty note for the
        // draft.
        touch(MotionEvent.ACTION_UP);
        editor.setText("draft");
        pager.setCurrentItem(0);
        // Opening another note first saves the unsaved draft as a note of its own, which is why
        // two notes are stored afterwards, the draft newest.
        row(0).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(TextFragment.SHOW, status());
        assertEquals("first", editor.getText().toString());
        assertEquals(List.of("draft", "first"), stored());
    }

    @Test
    public void focusEditsTheNoteInPlace() {
        notes("first");
        row(0).performClick();
        // Focus switches SHOW to EDIT; the completion then updates the opened note's row rather
        // than inserting a second one.
        editor.requestFocus();
        assertEquals(TextFragment.EDIT, status());
        write("changed");
        assertEquals(List.of("changed"), stored());
    }

    @Test
    public void savedTextIsComparedWithWhatWasLastWritten() {
        notes("first");
        row(0).performClick();
        editor.requestFocus();
        write("changed");
        editor.requestFocus();
        // Passes only if the text is compared with changed, the last one written, and not with
        // first as the note was opened; otherwise this write would look like no change.
        write("first");
        assertEquals(List.of("first"), stored());
    }

    @Test
    public void emptiedNoteIsDeletedAndNewTextMakesANewOne() {
        notes("first");
        row(0).performClick();
        editor.requestFocus();
        // Emptying an opened note deletes its row; the next text written after it must insert a
        // new note, not update the deleted id.
        write("");
        assertEquals(List.of(), stored());
        editor.requestFocus();
        write("again");
        assertEquals(List.of("again"), stored());
    }

    @Test
    public void pausingAndRecreatingKeepsTheNotes() {
        editor.setText("kept");
        // Pausing alone must save the editor's text; start then builds a new activity whose list
        // reads the note back.
        controller.pause();
        assertEquals(List.of("kept"), stored());
        controller.stop().destroy();
        start();
        assertEquals(List.of("kept"), rows());
    }

    // The list: browsed, a new note, selected and deleted.

    @Test
    public void listShowsEveryNoteNewestFirst() {
        notes("first", "second");
        // With two notes the rows are newest first and the guide text is hidden.
        assertEquals(List.of("second", "first"), rows());
        assertFalse(guideShown());
    }

    @Test
    public void addButtonAndGuideTextStartANewNote() {
        editor.setText("draft");
        pager.setCurrentItem(0);
        // Idled so the page change has set the list's icon.
        idle();
        assertEquals("ic_add", icon());
        // Starting a note from the list first saves the editor's draft, then clears the editor and
        // goes to page 1 in EDIT with the check icon.
        touch(MotionEvent.ACTION_UP);
        assertEquals(List.of("draft"), stored());
        assertEquals("", editor.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(TextFragment.EDIT, status());
        assertEquals("ic_check", icon());

        editor.setText("second draft");
        pager.setCurrentItem(0);
        // The guide text does the same as the add button, saving the second draft before clearing.
        activity.findViewById(R.id.guide_text).performClick();
        idle();
        assertEquals(List.of("second draft", "draft"), stored());
        assertEquals("", editor.getText().toString());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelectedNotes() {
        notes("first", "second", "third");
        // With notes first, second and third the rows read third, second, first, so row 2 is
        // first; a long press enters MANAGE with it selected, shown by its background drawable.
        row(2).performLongClick();
        assertEquals(ListFragment.MANAGE, status());
        assertEquals("ic_delete", icon());
        assertEquals(R.drawable.note_item_selected_back, shadowOf(row(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.note_item_background, shadowOf(row(1).getBackground()).getCreatedFromResId());
        // Clicks in MANAGE toggle selection: row 1 clicked twice ends unselected and row 0 is
        // added, leaving third and first selected.
        row(1).performClick();
        row(1).performClick();
        row(0).performClick();
        // CANCEL must not delete, so all three rows remain; only the following UP deletes, leaving
        // second and returning to LIST.
        touch(MotionEvent.ACTION_CANCEL);
        assertEquals(List.of("third", "second", "first"), rows());
        touch(MotionEvent.ACTION_UP);
        assertEquals(List.of("second"), rows());
        assertEquals(ListFragment.LIST, status());
        assertEquals("ic_add", icon());
    }

    @Test
    public void aRowBoundAgainShowsTheViewsOfItsNote() {
        notes("plain", "titled");
        ContentValues title = new ContentValues();
        title.put("title", "heading");
        // Index 0 of getAllNotes is the newest note, titled; its title is written straight to the
        // database, and refreshList makes the list read it.
        LitePal.update(Note.class, title, NoteManager.getAllNotes().get(0).getId());
        activity.getListFragment().refreshList();
        RecyclerView list = activity.findViewById(R.id.recyclerview_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is bound to position 1 (plain), then 0 (titled), then 1 again, so the checks
        // catch a view hidden for one note staying hidden for the next.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.note_title).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.only_content).getVisibility());
    }

    @Test
    public void unselectingTheLastRowReturnsToTheList() {
        notes("first");
        row(0).performLongClick();
        // Clicking the only selected row empties the selection, which ends MANAGE.
        row(0).performClick();
        assertEquals(ListFragment.LIST, status());
        assertEquals("ic_add", icon());
    }

    @Test
    public void selectionLeftWithTheBackKeyIsNotDeleted() {
        notes("first", "second");
        row(0).performLongClick();
        // Back leaves MANAGE and must drop row 0 (second) from the selection, or the later delete
        // would take both notes instead of leaving second.
        activity.onBackPressed();
        row(1).performLongClick();
        touch(MotionEvent.ACTION_UP);
        assertEquals(List.of("second"), rows());
    }

    @Test
    public void deletingEveryNoteShowsTheGuideAgain() {
        notes("first");
        row(0).performLongClick();
        touch(MotionEvent.ACTION_UP);
        assertEquals(List.of(), rows());
        // Deleting the last note shows the guide text again.
        assertTrue(guideShown());
    }

    // The start, the back key, the held back button and page swipes.

    @Test
    public void startsOnTheEditorInEditWithTheListEmpty() {
        // Initial state: editor page in EDIT with the check icon, and an empty list showing the
        // guide.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(TextFragment.EDIT, status());
        assertEquals("ic_check", icon());
        assertEquals(List.of(), rows());
        assertTrue(guideShown());
    }

    @Test
    public void backKeyStepsFromEditToShowToListToLeaving() {
        editor.setText("first");
        // In EDIT, back saves the text and goes to SHOW; from SHOW it goes to the list; in MANAGE
        // it returns to LIST without finishing; back on LIST finishes the activity.
        activity.onBackPressed();
        assertEquals(List.of("first"), stored());
        assertEquals(TextFragment.SHOW, status());
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        row(0).performLongClick();
        activity.onBackPressed();
        assertEquals(ListFragment.LIST, status());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Holds the back button for the given time, then releases it. */
    private void hold(long millis) {
        // button_animation is the ring around the button, shown on DOWN and hidden on UP, both
        // checked here.
        View ring = activity.findViewById(R.id.button_animation);
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, ring.getVisibility());
        // Because touch idles 100 ms after DOWN, the button stays down for millis plus 100 ms;
        // with frames paused, the ring advances only by this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch(MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, ring.getVisibility());
    }

    @Test
    public void quickTapOnTheBackButtonGoesToTheList() {
        write("first");
        // About 100 ms down counts as a tap, which goes to the list with the add icon.
        hold(0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("ic_add", icon());
    }

    @Test
    public void holdingTheBackButtonUntilTheRingClosesStartsANewNote() {
        write("first");
        // About 1100 ms down lets the ring close and start a new empty note in EDIT; together with
        // the 600 ms case below, the ring must close between those times.
        hold(1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(TextFragment.EDIT, status());
        assertEquals("", editor.getText().toString());
        assertEquals("ic_check", icon());
    }

    @Test
    public void releasingTheBackButtonHalfwayStaysOnTheNote() {
        write("first");
        // About 600 ms down stops the ring midway: the note stays open in SHOW with its text.
        hold(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(TextFragment.SHOW, status());
        assertEquals("first", editor.getText().toString());
        assertEquals("ic_back", icon());
    }

    @Test
    public void swipingSetsTheStatusBarAndTheButtonForThePage() {
        pager.setCurrentItem(0);
        idle();
        // The status bar takes listBack on the list and opaque white, 0xffffffff, on the editor,
        // each with its page's icon.
        assertEquals(activity.getResources().getColor(R.color.listBack), activity.getWindow().getStatusBarColor());
        assertEquals("ic_add", icon());
        pager.setCurrentItem(1);
        idle();
        assertEquals(0xffffffff, activity.getWindow().getStatusBarColor());
        assertEquals("ic_check", icon());
        write("first");
        pager.setCurrentItem(0);
        row(0).performLongClick();
        // No idle before these checks: the icon follows the status of the page's fragment at once,
        // back for the shown note and delete for the list still in MANAGE.
        pager.setCurrentItem(1);
        assertEquals("ic_back", icon());
        pager.setCurrentItem(0);
        assertEquals("ic_delete", icon());
    }
}
