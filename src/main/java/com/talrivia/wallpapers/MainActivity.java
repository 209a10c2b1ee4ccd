/*
 * Shows a two-column grid of the wallpapers stored under the database node that the CATEGORY extra
 * names, and opens Full for the one tapped. onCreate builds a FirebaseRecyclerAdapter over that
 * node, turning each child into a Model and binding its image into a UserItemViewholder. onStart
 * and onStop start and stop the adapter's listening, so cells fill only while the screen is
 * started. A tap hands that model's image address to Full as the WALL extra.
 */
package com.talrivia.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Grid of the wallpapers of the category in the CATEGORY extra, read live from the database node of
 * that name; tapping one opens Full with its image address.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used by onStart and onStop, so onCreate must run first.
     */
    private FirebaseRecyclerAdapter<Model, UserItemViewholder> firebaseRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Menu puts the category's label, a CharSequence; its node has the label's name.
        DatabaseReference categoryref = FirebaseDatabase.getInstance()
                .getReference(getIntent().getCharSequenceExtra("CATEGORY").toString());
        // Each child of the node becomes a Model, and the children come in key order: Nature's
        // child a (ORANGE_IMAGE) is cell 0 and b (BLUE_IMAGE) is cell 1.
        FirebaseRecyclerOptions<Model> options = new FirebaseRecyclerOptions.Builder<Model>().
                setQuery(categoryref, Model.class)
                .build();
        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<Model, UserItemViewholder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull UserItemViewholder viewholder, int position, @NonNull Model model) {
                // Only the image address is bound; no contributor is passed.
                viewholder.setcontributor(getApplicationContext(), model.getImage(), null);
                // The listener is set again on every bind because holders are recycled, so a tap
                // always uses the model now at this position.
                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, Full.class);
                        // Full reads WALL with getStringExtra, so the address must go in as a
                        // String.
                        intent.putExtra("WALL", model.getImage());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            public UserItemViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new UserItemViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.useritem, parent, false));
            }
        };
        RecyclerView recylerviewmain = findViewById(R.id.recylerviewmain);
        // The 2 makes the grid two columns wide.
        recylerviewmain.setLayoutManager(new GridLayoutManager(this, 2));
        recylerviewmain.setAdapter(firebaseRecyclerAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // No cells appear until this call, and the children it delivers are posted to the main
        // thread.
        firebaseRecyclerAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the adapter's listener, which also drops its events still waiting on the main
        // thread.
        firebaseRecyclerAdapter.stopListening();
    }
}
