/*
 * Reads the user id, app key, pub key and optional hex colour code from the host activity's intent
 * extras. It initialises the OfferWallManager returned by getInstance with the first three,
 * applies the colour if present, and appends the manager's view to the inflated root layout. The
 * manager's callback is cleared when this fragment's view is destroyed.
 */
package com.lorvinia.rubicko.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvinia.rubicko.OfferWallManager;
import com.lorvinia.rubicko.R;

public class OfferWallFragment extends Fragment {
    private String appKey, pubKey, userId, hexColor;
    OfferWallManager offerWall;

    /**
     * These empty defaults last only until onViewCreated overwrites the fields with the extras,
     * which are null when an extra is missing.
     */
    public OfferWallFragment() {
        appKey = "";
        pubKey = "";
        userId = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offerwall_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Relies on onViewCreated having assigned offerWall, which happens only when an activity
        // was attached at that point.
        offerWall.clearCallback();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getActivity() != null) {
            userId = getActivity().getIntent().getStringExtra("userid");
            appKey = getActivity().getIntent().getStringExtra("appkey");
            pubKey = getActivity().getIntent().getStringExtra("pubkey");
            hexColor = getActivity().getIntent().getStringExtra("hexcolorcode");
            offerWall = OfferWallManager.getInstance(getActivity());
            // init runs before the colour and the view are requested from the manager.
            offerWall.init(userId, appKey, pubKey);
            if (hexColor != null)
                offerWall.setOfferDescColor(hexColor);

            LinearLayout rootLayout = (LinearLayout)view.findViewById(R.id.linearLayoutRoot);

            // The root layout is freshly inflated for each view creation, so the manager's view is
            // added once per created view.
            rootLayout.addView(offerWall.getOfferWallView());

        }

    }
}
