/*
 * Holds one category tile and fills it: setcategory writes the name into its text view and has
 * Picasso load the image address into its image view.
 */
package com.talrivia.wallpapers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public class MenuViewholder extends RecyclerView.ViewHolder {
    View mView;
    public MenuViewholder(@NonNull View itemView) {
        super(itemView);
        mView = itemView;
    }
    public void setcategory(Context context,String imgaddr,String name)
    {
     // Menu's click listener reads this same text view to choose the next screen.
     TextView t = mView.findViewById(R.id.textViewcategory);
     t.setText(name);
     ImageView imageView = mView.findViewById(R.id.imageviewty);
     Picasso.get().load(imgaddr).into(imageView);

    }
}
