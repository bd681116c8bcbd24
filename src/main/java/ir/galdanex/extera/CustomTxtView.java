/*
 * A TextView subclass that adds no behaviour; its attribute constructor lets layout XML inflate
 * it.
 */
package ir.galdanex.extera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of an entry's text in the detail layout.
 */
public class CustomTxtView extends TextView {

    public CustomTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
