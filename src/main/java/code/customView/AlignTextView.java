/*
 * Chooses the justification mode once, in the constructor, from the running API level; below API
 * 26 (O) no mode is set and the text keeps default alignment.
 */
package code.customView;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的 TextView。对齐交给系统排版，所以文字里的链接颜色和点击（LinkMovementMethod）都不受影响
 */
public class AlignTextView extends AppCompatTextView {

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 中文没有空格，按字符对齐从 Android 15 起才有；更早的版本按词对齐
        if (Build.VERSION.SDK_INT >= 35) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_CHARACTER);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
