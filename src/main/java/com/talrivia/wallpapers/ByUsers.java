/*
 * Shows user-submitted wallpapers from the Firebase Realtime Database node "By our kickass users"
 * in a two-column grid, with a banner ad. onCreate loads the ad, resolves the node and builds the
 * FirebaseUI adapter. onStart and onStop then attach and detach its live listener, so the grid
 * updates only while the activity is visible. Tapping a tile opens Full with that tile's image
 * address in the "WALL" extra.
 */
package com.talrivia.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ByUsers extends AppCompatActivity {

    FirebaseDatabase firebaseDatabase;
    DatabaseReference usersref;
    RecyclerView recylerViewusers;
    /**
     * Built in setuprecyerview, which onCreate calls, so it is non-null by the time onStart calls
     * startListening.
     */
    private FirebaseRecyclerAdapter<UsersItem, UserItemViewholder> firebaseRecyclerAdapterusers;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_users);
        firebaseDatabase = FirebaseDatabase.getInstance();
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        // Each child of this node is mapped onto UsersItem. The path equals the category text that
        // Menu checks before opening this screen.
        usersref = firebaseDatabase.getReference("By our kickass users");
        recylerViewusers = findViewById(R.id.recylerviewusers);
        setuprecyerview();
    }

    private void setuprecyerview() {
        FirebaseRecyclerOptions<UsersItem> options = new FirebaseRecyclerOptions.Builder<UsersItem>().
                setQuery(usersref, UsersItem.class)
                .build();
        // FirebaseUI calls onBindViewHolder with each child already converted to UsersItem, one
        // per position, in query order.
        firebaseRecyclerAdapterusers = new FirebaseRecyclerAdapter<UsersItem, UserItemViewholder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull UserItemViewholder viewholder, int position, @NonNull UsersItem model) {
                viewholder.setcontributor(getApplicationContext(), model.getImagesrc(), model.getContributor());
                // A new listener is set on every bind because holders are recycled. It captures
                // this position's model, so a reused tile opens its current image rather than the
                // one it showed before.
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ByUsers.this, Full.class);
                        intent.putExtra("WALL", model.getImagesrc());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            public UserItemViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.useritem, parent, false);
                UserItemViewholder viewholder = new UserItemViewholder(view);
                return viewholder;
            }
        };
        // Two columns: five submissions give three rows, with the last row holding one tile.
        recylerViewusers.setLayoutManager(new GridLayoutManager(this, 2));
        recylerViewusers.setItemAnimator(new DefaultItemAnimator());
        recylerViewusers.setAdapter(firebaseRecyclerAdapterusers);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Until this runs the adapter receives no database events and shows no items.
        firebaseRecyclerAdapterusers.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the database listener while the activity is stopped; onStart reattaches it.
        firebaseRecyclerAdapterusers.stopListening();
    }
}
