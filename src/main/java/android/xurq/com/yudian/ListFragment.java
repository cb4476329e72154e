/*
 * Shows every note from NoteManager in a RecyclerView and runs in one of two modes. In LIST mode,
 * tapping a note opens it in the TextFragment on page 1. In MANAGE mode, taps toggle note ids in a
 * delete selection. A long press enters MANAGE, and emptying the selection drops back to LIST.
 * Every mode change goes through setStatus, which tells the adapter and asks the host to refresh
 * the floating button. The host listener must be attached before onActivityCreated, which fetches
 * the TextFragment from it and wires the click handlers.
 */
package android.xurq.com.yudian;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.xurq.com.yudian.adapter.RecyclerViewAdapter;
import android.xurq.com.yudian.db.Note;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends Fragment {
    /**
     * Status codes that the adapter uses both as its display mode and as the key for which click
     * listener fires.
     */
    public static final int LIST = 2;
    public static final int MANAGE = 3;
    public static final int SEARCH = 4;

    private OnFragmentInteractionListener mListener;
    private RecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;
    private TextFragment textFragment;
    private TextView guideText;
    /**
     * The adapter is built on this exact list instance, so it is refilled in place rather than
     * replaced; the adapter only redraws after notifyDataSetChanged.
     */
    private List<Note> noteList = new ArrayList<>();
    /**
     * Note ids picked while in MANAGE mode; setStatus(LIST) empties it.
     */
    private List<Integer> notesToDelete = new ArrayList<>();
    private int status = LIST;

    public ListFragment() {
        // Required empty public constructor
    }

    public static ListFragment newInstance() {
        Bundle args = new Bundle();
        ListFragment fragment = new ListFragment();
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
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerview_list);
        guideText = view.findViewById(R.id.guide_text);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Relies on mListener from onAttach and on guideText from onCreateView, because
        // getNoteList toggles the guide text.
        textFragment = mListener.getTextFragment();
        getNoteList();
        recyclerViewAdapter = new RecyclerViewAdapter(noteList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListItemDecoration(getContext()));
        recyclerView.setAdapter(recyclerViewAdapter);

        // resetNote(id) first saves whatever the text page holds, then loads the tapped note in
        // SHOW mode.
        recyclerViewAdapter.setOnItemClickListener(LIST, (v, id, position) -> {
            textFragment.resetNote(id);
            mListener.setCurrentPage(1);
        });

        recyclerViewAdapter.setOnItemClickListener(MANAGE, (v, id, position) -> {
            checkChoosed(id);
            recyclerViewAdapter.notifyDataSetChanged();
        });

        // A long press both enters MANAGE and selects the pressed note, so the selection starts
        // with one id.
        recyclerViewAdapter.setOnItemLongClickListener((id, position) -> {
            setStatus(MANAGE);
            checkChoosed(id);
            recyclerViewAdapter.notifyDataSetChanged();
        });

        // The guide text is visible only when there are no notes; tapping it starts a blank note
        // on the text page.
        guideText.setOnClickListener(v -> {
            textFragment.resetNote();
            mListener.setCurrentPage(1);
        });


        super.onActivityCreated(savedInstanceState);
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
     * Toggles an id, for example [5, 9] with 5 tapped gives [9], and tapping 9 then gives [],
     * which returns to LIST. The index is looked up first because remove(id) on an int would pick
     * the remove-by-position overload.
     */
    private void checkChoosed(int id) {
        if (notesToDelete.contains(id)) {
            notesToDelete.remove(notesToDelete.indexOf(id));
        } else {
            notesToDelete.add(id);
        }
        if (notesToDelete.size() == 0) {
            setStatus(LIST);
        }
    }

    /**
     * TextFragment.save also calls this, so any save reloads the list and leaves MANAGE mode.
     */
    public void refreshList() {
        getNoteList();
        recyclerViewAdapter.notifyDataSetChanged();
        setStatus(LIST);
    }

    /**
     * Refills the shared list from the database in the reverse of LitePal's findAll order, and
     * shows the guide only when the result is empty.
     */
    public void getNoteList() {
        noteList.clear();
        noteList.addAll(NoteManager.getAllNotes());
        if (noteList.size() == 0) {
            guideText.setVisibility(View.VISIBLE);
        } else {
            guideText.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes each selected row, then clears the selection and reloads so removed notes leave the
     * list.
     */
    public void deleteNotes() {
        for (int id : notesToDelete) {
            NoteManager.getNote(id).delete();
        }
        notesToDelete.clear();
        setStatus(LIST);
        refreshList();
    }

    /**
     * For a code other than LIST or MANAGE, the status is stored but the adapter is left
     * unchanged.
     */
    public void setStatus(int status){
        switch (status) {
            case LIST:
                recyclerViewAdapter.setStatus(LIST);
                notesToDelete.clear();
                break;
            case MANAGE:
                recyclerViewAdapter.setStatus(MANAGE);
                break;
        }
        // Stored before updateFB because the host reads getStatus to choose the button state.
        this.status = status;
        mListener.updateFB();
    }

    public int getStatus() {
        return status;
    }

}
