/*
 * Stand-in for the badge view library's Badge interface (q.rorbin.badgeview): a number badge bound
 * to a target view. The setters return the badge so calls can be chained.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Shows the number; 0 hides the badge, a negative number shows a plain dot. */
    Badge setBadgeNumber(int badgeNumber);

    /** Puts the badge over the target view's top-right corner. */
    Badge bindTarget(View targetView);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    /** Moves the badge in from the target's top-right corner. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Draws a ring of the colour and width around the badge. */
    Badge stroke(int color, float width, boolean isDpValue);
}
