/*
 * A view that keeps a bounded list of recent amplitudes and draws them as bars. addAmp appends a
 * value, drops the oldest so the bars fit the width, advances the cursor and requests a redraw;
 * onDraw then walks the list from newest to oldest, leftwards from the cursor.
 */
package visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melsavik.girl.voice.changer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws recording amplitudes (0..32767) as bars centred on the middle line. The newest bar sits at
 * the cursor, which moves right with each amplitude until the view is full; then the bars scroll.
 */
public class VisualizerView extends View {
    private final ArrayList<Integer> amps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float step;
    private float cursorPosition;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Bars are 3 dp wide and spaced 5 dp apart, which leaves a 2 dp gap between bars.
        barWidth = 3 * density;
        step = 5 * density;
        paint.setColor(ContextCompat.getColor(context, R.color.app_color_blue));
    }

    public List<Integer> getAmps() {
        return amps;
    }

    public void setCursorPosition(float position) {
        cursorPosition = position;
    }

    public void addAmp(int amplitude) {
        amps.add(amplitude);
        // At most width/step + 1 values are kept: a 300 px view with a 15 px step keeps 21; before
        // layout, width 0 keeps only one.
        if (amps.size() > getWidth() / step + 1) {
            amps.remove(0);
        }
        // The cursor moves one step for each amplitude but stops at the right edge, after which
        // new bars push older ones left.
        cursorPosition = Math.min(cursorPosition + step, getWidth());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        // A thin line marks the cursor.
        canvas.drawRect(cursorPosition - 1, 0, cursorPosition, getHeight(), paint);
        float x = cursorPosition;
        // The newest bar ends at the cursor, and each older one is one step further left; drawing
        // stops at the left edge.
        for (int i = amps.size() - 1; i >= 0 && x > 0; i--, x -= step) {
            // Amplitude scales to half the view height: 16384 on a 200 px view gives about 50 up
            // and 50 down; silence still draws a 1 px sliver.
            float half = Math.max(1f, amps.get(i) / 32767f * middle);
            canvas.drawRect(x - barWidth, middle - half, x, middle + half, paint);
        }
    }
}
