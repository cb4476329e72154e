/*
 * Static LitePal helpers that fetch one Note by id, or every Note in the reverse of findAll's
 * order.
 */
package android.xurq.com.yudian;

import android.xurq.com.yudian.db.Note;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

class NoteManager {
    // 数据管理接口，返回特定ID/所有的Note
    static Note getNote(int id) {
        return LitePal.find(Note.class, id);
    }

    static List<Note> getAllNotes() {
        List<Note> list = LitePal.findAll(Note.class);
        Collections.reverse(list);
        return list;
    }
}
