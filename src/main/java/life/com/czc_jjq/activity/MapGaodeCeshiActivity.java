/*
 * Hosts a MapViewGaodeFragment in map_container1 and keeps the same fragment instance across
 * recreation. It saves the fragment into the state bundle under a fixed key and reads it back from
 * there.
 */
package life.com.czc_jjq.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import life.com.czc_jjq.R;
import life.com.czc_jjq.fragment.MapViewGaodeFragment;

public class MapGaodeCeshiActivity  extends AppCompatActivity{
    private MapViewGaodeFragment mMapViewFragment;

    /**
     * Static, so it holds the bundle of the most recently created instance for any code that reads
     * it.
     */
    public static Bundle mSavedInstanceState;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gaodeactivityceshi);

        this.mSavedInstanceState= savedInstanceState;
        if (savedInstanceState != null) {
            // Only a recreated activity has a stored fragment to restore. A first launch builds a
            // new one.
            mMapViewFragment = (MapViewGaodeFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                    "MapViewGaodeFragment");
        } else {
            mMapViewFragment = new MapViewGaodeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.map_container1, mMapViewFragment).commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "MapViewGaodeFragment", mMapViewFragment);
    }
}
