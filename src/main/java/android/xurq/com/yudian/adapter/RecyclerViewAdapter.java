/*
 * Displays a list of notes as rows. Rows with a title show the title, a divider line and the
 * content. Rows without a title show only a single content view. The status field is read when a
 * click happens, not when the row is bound, so changing status takes effect on existing rows at
 * once. Their backgrounds change only when the rows are bound again. The chosen flags are indexed
 * by adapter position and are reset whenever the status changes to a new value.
 */
package android.xurq.com.yudian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.xurq.com.yudian.ListFragment;
import android.xurq.com.yudian.R;
import android.xurq.com.yudian.db.Note;

import java.util.List;

/**
 * Binds notes to note_item rows. Clicks go to one listener per status, and MANAGE also keeps a
 * per-row chosen flag that drives the row background.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference. A null list counts as zero items.
     */
    private List<Note> mNoteList;

    /**
     * One slot per status value, indexed by status. A slot left null makes clicks do nothing in
     * that status.
     */
    private OnItemClickListener[] onItemClickListenerList = new OnItemClickListener[4];

    private OnItemLongClickListener mOnItemLongClickListener = null;

    /**
     * One flag per adapter position. Every new array starts all false.
     */
    private boolean[] isChoosed;

    /**
     * Starts at 0 until setStatus is called.
     */
    private int status;

    /**
     * Caches the row's subviews once per holder, so binding does not search the layout again.
     * noteView is the row root that takes the clicks and the background.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        View noteView;
        View noteLine;
        TextView noteTitle, noteContent, onlyContent;

        ViewHolder(View itemView){
            super(itemView);
            noteView =itemView;
            noteLine =itemView.findViewById(R.id.note_irem_line);
            noteTitle=itemView.findViewById(R.id.note_title);
            noteContent=itemView.findViewById(R.id.note_content);
            onlyContent=itemView.findViewById(R.id.only_content);
        }
    }

    /**
     * For a null list the flag array has length 0.
     */
    public RecyclerViewAdapter(List<Note> noteList){
        mNoteList=noteList;
        isChoosed = new boolean[getItemCount()];
    }

    /**
     * The array is replaced only on a real change. Setting the same status again keeps the current
     * selection, while a move into MANAGE starts with nothing chosen. Rows are not rebound here,
     * so visible backgrounds update on their next bind.
     */
    public void setStatus(int status){
        if(this.status != status){
            isChoosed = new boolean[getItemCount()];
        }
        this.status = status;
    }

    /**
     * The status index must be 0..3, or the array store throws.
     */
    public void setOnItemClickListener(int status, OnItemClickListener onItemClickListener){
        onItemClickListenerList[status]=onItemClickListener;
    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view=LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Note note=mNoteList.get(position);
        // A null title picks the content-only layout. Both branches set all four visibilities
        // because a recycled holder may still carry the other layout.
        if(note.getTitle()!=null){
            holder.noteTitle.setText(note.getTitle());
            holder.noteContent.setText(note.getContent());
            holder.noteTitle.setVisibility(View.VISIBLE);
            holder.noteLine.setVisibility(View.VISIBLE);
            holder.noteContent.setVisibility(View.VISIBLE);
            holder.onlyContent.setVisibility(View.GONE);
        }
        else{
            holder.noteTitle.setVisibility(View.GONE);
            holder.noteLine.setVisibility(View.GONE);
            holder.noteContent.setVisibility(View.GONE);
            holder.onlyContent.setVisibility(View.VISIBLE);
            holder.onlyContent.setText(note.getContent());
        }
        // The lambda keeps the position from bind time, while status is read from the field when
        // the click happens.
        holder.noteView.setOnClickListener((v) -> {
            if(onItemClickListenerList[status]!=null) {
                // In MANAGE the flag is toggled before the listener runs, so the listener sees
                // the new state.
                if(status == ListFragment.MANAGE){
                    isChoosed[position] = !isChoosed[position];
                }
                // The id is looked up from the list at click time rather than stored in the
                // holder.
                int noteId=mNoteList.get(position).getId();
                onItemClickListenerList[status].onItemClick(holder.noteView, noteId, position);
            }
        });
        // Returning true consumes the long press, so the normal click listener does not also fire
        // for it.
        holder.noteView.setOnLongClickListener((v) ->{
            if(mOnItemLongClickListener!=null){
                int noteId = mNoteList.get(position).getId();
                mOnItemLongClickListener.onItemLongClick(noteId, position);
                // Set after the callback and not toggled, so a long press always leaves the row
                // chosen. If the callback calls setStatus with a new value, the array is replaced
                // first and the mark lands in the new array.
                isChoosed[position] = true;
            }
            return true;
        });
        // Only MANAGE shows the selected look. Every other status resets to the plain
        // background, which matters because holders are recycled.
        if(status == ListFragment.MANAGE) {
            if (isChoosed[position]) {
                holder.noteView.setBackground(holder.noteView.getResources().getDrawable(R.drawable.note_item_selected_back));
                // White text contrasts with the selected background.
                holder.onlyContent.setTextColor(0xFFFFFFFF);
            } else {
                holder.noteView.setBackground(holder.noteView.getResources().getDrawable(R.drawable.note_item_background));
                holder.onlyContent.setTextColor(holder.noteView.getResources().getColor(R.color.colorPrimaryDark));
            }
        }
        else {
            holder.noteView.setBackground(holder.noteView.getResources().getDrawable(R.drawable.note_item_background));
            holder.onlyContent.setTextColor(holder.noteView.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public int getItemCount() {
        return mNoteList==null?0:mNoteList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int id, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int id, int position);
    }
}
