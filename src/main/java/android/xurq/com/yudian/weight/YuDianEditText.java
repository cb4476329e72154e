package android.xurq.com.yudian.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The editor's text view, inflated from fragment_text.
 */
public class YuDianEditText extends AppCompatEditText {
    public YuDianEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
