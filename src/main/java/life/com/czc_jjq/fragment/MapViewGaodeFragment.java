/*
 * Shows a single map view with its zoom buttons and scale bar hidden, and passes the fragment's
 * resume, pause and view-destroy callbacks on to it, so the map pauses and frees its resources
 * along with the fragment.
 */
package life.com.czc_jjq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.TextureMapView;

import life.com.czc_jjq.R;

/**
 * The map that MapGaodeCeshiActivity hosts: a map view alone, kept in step with the fragment's
 * lifecycle.
 */
public class MapViewGaodeFragment extends Fragment {
    private TextureMapView mMapView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mMapView is assigned only here, so the lifecycle methods below rely on onCreateView
        // having run first.
        View view = inflater.inflate(R.layout.fragment_map_gaode, container, false);
        mMapView = (TextureMapView) view.findViewById(R.id.gaode_map);
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is tied to the view rather than the fragment; a view that is created again gets
        // a freshly inflated map.
        mMapView.onDestroy();
    }
}
