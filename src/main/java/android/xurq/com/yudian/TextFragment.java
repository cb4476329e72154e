/*
 * Edits a single Note in a YuDianEditText, where a null note means the text has no database row
 * yet. EDIT focuses the field, while SHOW clears focus and hides the keyboard. save() reconciles
 * the field with the database by inserting, updating or deleting, then refreshes the ListFragment.
 * Both resetNote variants save before switching content, so pending text is kept. The ListFragment
 * comes from the host in onCreateView, so save works only after the view exists and the list has
 * built its adapter.
 */
package android.xurq.com.yudian;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.xurq.com.yudian.db.Note;
import android.xurq.com.yudian.weight.YuDianEditText;

import org.litepal.LitePal;

public class TextFragment extends Fragment {
    public static final int EDIT = 0;
    public static final int SHOW = 1;

    private YuDianEditText editText;
    private ListFragment listFragment;
    private int status;
    private InputMethodManager inputMethodManager;
    private OnFragmentInteractionListener mListener;
    /**
     * The row being shown or edited; null until non-empty text is first saved.
     */
    private Note note;

    public TextFragment() {
        // Required empty public constructor
    }

    public static TextFragment newInstance() {
        Bundle args = new Bundle();
        TextFragment fragment = new TextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        editText = view.findViewById(R.id.edit_text);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listFragment = mListener.getListFragment();

        // Gaining focus, for example from a tap while in SHOW, switches to EDIT.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setStatus(EDIT);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatus(EDIT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * save runs before note is cleared, so the current text is written to the old row; the next
     * save then inserts a new one.
     */
    public void resetNote() {
        // 新建一个Note
        save();
        setStatus(EDIT);
        note = null;
        editText.setText("");
        inputMethodManager.showSoftInput(editText, 0);
    }

    /**
     * Saving before replacing note keeps edits to the previous note from being lost.
     */
    public void resetNote(int id) {
        // 在Fragment内部显示note
        save();
        setStatus(SHOW);
        note = NoteManager.getNote(id);
        editText.setText(note.getContent());
    }

    /**
     * With note null and text "abc", it inserts a row and keeps note. With a note and text "", it
     * deletes the row and nulls note. With changed text, it updates the content column by id and
     * mirrors it in memory, so an identical later save writes nothing. The list is refreshed in
     * every case.
     */
    public void save() {
        // 根据情况写入数据库
        String content = editText.getText().toString();
        if (note == null) {
            if (!content.equals("")) {
                note = new Note();
                note.setContent(content);
                note.save();
            }
        } else {
            if (content.equals("")) {
                LitePal.delete(Note.class, note.getId());
                note = null;
            } else if (!content.equals(note.getContent())) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("content", content);
                LitePal.update(Note.class, contentValues, note.getId());
                note.setContent(content);
            }
        }
        listFragment.refreshList();
    }

    public int getStatus() {
        return status;
    }

    /**
     * requestFocus can fire the focus listener, which calls setStatus(EDIT) again; that repeat
     * only stores the same status and refreshes the button.
     */
    public void setStatus(int status){
        this.status = status;
        mListener.updateFB();

        if (status == SHOW) {
            editText.clearFocus();
            editText.setSelected(false);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (status == EDIT) {
            editText.requestFocus();
            editText.setSelected(true);
        }
    }


    @Override
    public void onDestroy() {
        // Saves on teardown so text typed since the last save is not lost.
        save();
        super.onDestroy();
    }
}
