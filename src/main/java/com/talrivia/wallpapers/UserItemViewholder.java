/*
 * Fills one user-submission tile. setcontributor puts the contributor name in the tile's text view
 * and has Picasso fetch the image address into its image view asynchronously, so the picture can
 * appear after the tile is shown.
 */
package com.talrivia.wallpapers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public class UserItemViewholder extends RecyclerView.ViewHolder {
    View mView;
    public UserItemViewholder(@NonNull View itemView) {
        super(itemView);
        mView = itemView;
    }
    public void setcontributor(Context context,String imgaddr,String name)
    {
        TextView t = mView.findViewById(R.id.contributor);
        t.setText(name);
        ImageView imageView = mView.findViewById(R.id.imageviewuser);
        Picasso.get().load(imgaddr).into(imageView);

    }
}
