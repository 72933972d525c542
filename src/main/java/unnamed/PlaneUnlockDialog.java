package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ji.rewardsdk.R;

/**
 * The coin dialog of a newly unlocked plane, with the plane's name and icon.
 */
public class PlaneUnlockDialog extends ObtainCoinDialog {
    private String planeName;
    private String planeIcon;

    public PlaneUnlockDialog(@NonNull Context context, String cointype, String appTitle, boolean failed, long earnedCoin, long allCoin) {
        super(context, cointype, appTitle, failed, earnedCoin, allCoin);
    }

    /**
     * icon names a drawable; an unknown name shows no icon.
     */
    public void setPlane(String name, String icon) {
        // Both are read in showTaskContent, so this must be called before the content shows.
        planeName = name;
        planeIcon = icon;
    }

    @Override
    protected void showTaskContent() {
        // The base content is filled first, then the plane's name and icon; getIdentifier gives 0
        // for an unknown icon name.
        super.showTaskContent();
        ((TextView) findViewById(R.id.tv_plane_name)).setText(planeName);
        ((ImageView) findViewById(R.id.img_plane)).setImageResource(
                getContext().getResources().getIdentifier(planeIcon, "drawable", getContext().getPackageName()));
    }
}
