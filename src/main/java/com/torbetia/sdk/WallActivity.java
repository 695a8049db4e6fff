/*
 * Offer wall screen. It checks that the shared client has an API key and a user id, builds the
 * offer list, and shows a status message until offers arrive. While started, the screen is the
 * client's listener: onStart empties the adapter and reattaches it, so the client either replays
 * cached offers or fetches the next page. onStop detaches the listener. Each result switches
 * between the message view and the list on the UI thread. Taps on offers and on menu items open
 * links in an external viewer, with the API key and user id filled into the path.
 */
package com.torbetia.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

class WallActivity extends AppCompatActivity {

    private OfferAdapter adapter;
    private OffersListener offersListener;

    private RecyclerView recyclerView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Validate required params
        OffersClient client = OffersClient.getInstance();
        if (client.getApiKey() == null) {
            // The process was restarted: a new client, so init it from the launch intent.
            client.init(getIntent().getStringExtra("api_key"), getIntent().getStringExtra("user_id"));
        }
        // This is the same check as launch. Throwing here ends onCreate before any layout is set.
        if (client.getApiKey() == null || client.getApiKey().trim().length() == 0
                || client.getUserId() == null || client.getUserId().trim().length() == 0) {
            throw new IllegalStateException(String.format(
                    "Must init api key and user id (api key: %s, user: %s)",
                    client.getApiKey(),
                    client.getUserId()
            ));
        }

        setContentView(R.layout.kiwi_wall);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is optional; without it the screen keeps its default action bar setup.
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.kiwi_wall_title);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setHomeButtonEnabled(true);
                // The up arrow comes back as android.R.id.home and is handled like back in
                // onOptionsItemSelected.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setTitleTextColor(Color.WHITE);

            // try to tint toolbar icons white
            try {
                // Tints the toolbar's image buttons white. Any failure here, such as a button
                // without a drawable, is swallowed and leaves the default colours.
                for (int j = 0; j < toolbar.getChildCount(); j++) {
                    final View v = toolbar.getChildAt(j);
                    if (v instanceof ImageButton) {
                        ((ImageButton) v).getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    }
                }

                if (toolbar.getOverflowIcon() != null) {
                    toolbar.getOverflowIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            } catch (Throwable ignored) {
            }
        }

        // init wall
        recyclerView = (RecyclerView) findViewById(R.id.container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Gives 10dp on the sides and top and 20dp below each row, so two neighbouring rows sit
        // 30dp apart (20 + 10).
        recyclerView.addItemDecoration(new SpacingDecoration(getResources(), 10, 20));

        adapter = new OfferAdapter(new WallListener() {
            @Override
            public void onLoadMore() {
                // Called on every bind near the end of the list; the client ignores it while
                // loading or once no next page remains.
                OffersClient.getInstance().loadNextPage();
            }

            @Override
            public void onOfferClick(Offer offer) {
                String url = offer.getLink();
                // an offer without a link has nothing to open
                if (url != null) {
                    // Offer links go through the same host prefix as menu links, so they are
                    // treated as paths.
                    openLink(url);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // status message view
        errorView = (TextView) findViewById(R.id.kiwi_wall_error_message);

        // The loading message stays until the first listener callback replaces it.
        showError(R.string.kiwi_message_loading);
    }

    private void showError(final int messageRes) {
        // OkHttp delivers results on a background thread, so all view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);

                errorView.setVisibility(View.VISIBLE);
                errorView.setText(messageRes);
            }
        });
    }

    private void showContent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Cleared before attaching because the client replays every cached offer as new. Without
        // this, rows would be duplicated after the screen restarts.
        adapter.clear();

        // The client holds its listener only weakly, so this field is what keeps the listener
        // alive while the screen exists.
        OffersClient.getInstance().setListener(offersListener = new OffersListener() {
            @Override
            public void onOffersUpdated(List<Offer> allOffers, final List<Offer> newOffers, final String currencyFormat, int status) {
                // Null means no successful response yet, and empty with a network error a response
                // that failed. Empty means the server returned no offers. A null newOffers, as
                // after a failed later page, leaves the shown rows as they are.
                if (allOffers == null
                        || allOffers.size() == 0 && status == OffersListener.STATUS_NETWORK_ERROR) {
                    showError(R.string.kiwi_message_network);
                } else if (allOffers.size() == 0) {
                    showError(R.string.kiwi_message_empty);
                } else if (newOffers != null) {
                    showContent();

                    // setCurrency runs before addOffers, so the newly added rows bind with the
                    // latest label.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // update adapter data
                            adapter.setCurrency(currencyFormat);
                            adapter.addOffers(newOffers);
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detached so responses that arrive while stopped do not touch this screen. onStart
        // attaches a new listener.
        OffersClient.getInstance().setListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared before inflating so that repeated calls do not duplicate the menu items.
        menu.clear();
        getMenuInflater().inflate(R.menu.kiwi_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (android.R.id.home == id) {
            onBackPressed();
            return true;
        }

        if (R.id.kiwi_wall_tc == id) {
            // The placeholders in these paths are filled in by openLink.
            openLink("/wall-terms-and-conditions/{$API_KEY}/{$USER_ID}");
            return true;
        }

        if (R.id.kiwi_wall_privacy == id) {
            openLink("/wall-privacy-policy/{$API_KEY}/{$USER_ID}");
            return true;
        }

        if (R.id.kiwi_wall_support == id) {
            openLink("/wall-support/{$API_KEY}/{$USER_ID}");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openLink(String link) {
        // For "/wall-support/{$API_KEY}/{$USER_ID}" with key K and user U, the result is the host
        // followed by "/wall-support/K/U".
        String url = JsonUtils.replace("https://www.sdk-host.example{$LINK}", "{$LINK}", link);
        url = JsonUtils.replace(url, "{$API_KEY}", OffersClient.getInstance().getApiKey());
        url = JsonUtils.replace(url, "{$USER_ID}", OffersClient.getInstance().getUserId());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
