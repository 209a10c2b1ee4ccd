/*
 * Lists wallpaper categories from the "types" node of the Firebase Realtime Database, lets the
 * user switch between grid and list layouts, and handles user uploads. Tapping a category may
 * first show an interstitial ad. It then opens ByUsers for the user-submission category, or
 * MainActivity with the category name for any other. Uploading runs through uploadwall,
 * onActivityResult and SubmitDialog in that order. The picked image and the snackbar anchor pass
 * between them through static fields, because the dialog is a static nested class with no
 * reference to this activity.
 */
package com.talrivia.wallpapers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

public class Menu extends AppCompatActivity {
    /**
     * Request code sent with the picker intent; onActivityResult compares against it to recognise
     * this activity's own pick.
     */
    public int PICK_IMAGE = 1;
    /**
     * Set only when the upload button is pressed: the typed name with the current time in
     * milliseconds appended.
     */
    public static String fname;
    /**
     * Uri from the latest successful pick, or null after a cancel. SubmitDialog reads it for both
     * the preview and the upload.
     */
    public static Uri mimg;
    public ImageButton layoutbutton;
    /**
     * Records which layout manager is active. It starts true because setupmenu installs a
     * two-column grid.
     */
    Boolean isgridlayout = true;
    FirebaseDatabase firebaseDatabase;
    FirebaseRecyclerAdapter<Modelmenu, MenuViewholder> firebaseRecyclerAdaptermenu;
    RecyclerView recylerviewmenu;
    DatabaseReference menuref;
    /**
     * Static so SubmitDialog's upload callbacks can anchor their snackbars to it.
     */
    public static CoordinatorLayout coordinatorLayout;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        firebaseDatabase = FirebaseDatabase.getInstance();
        menuref = firebaseDatabase.getReference("types");
        coordinatorLayout = findViewById(R.id.cordsn);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");
        // The ad is requested only here. Category taps show it only when isLoaded reports that it
        // is ready.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        recylerviewmenu = findViewById(R.id.recylerviewmenu);
         layoutbutton = findViewById(R.id.button);
         layoutbutton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The button icon names the layout the next tap switches to: the grid icon while
                 // the list is shown, the list icon while the grid is shown.
                 if(isgridlayout)
                 {
                     // Swapping the layout manager re-lays out the current items; the adapter and
                     // its database listener are untouched.
                     recylerviewmenu.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                     isgridlayout = false;
                     layoutbutton.setBackgroundResource(R.drawable.ic_view_grid_white_24dp);
                 }else
                 {
                     recylerviewmenu.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
                     isgridlayout = true;
                     layoutbutton.setBackgroundResource(R.drawable.ic_view_list_white_24dp);
                 }
             }
         });
        // Creates the adapter that onStart starts listening on, so it must run here in onCreate.
        setupmenu();
    }
    private void setupmenu() {
        FirebaseRecyclerOptions<Modelmenu> options = new FirebaseRecyclerOptions.Builder<Modelmenu>().
                setQuery(menuref, Modelmenu.class)
                .build();
        firebaseRecyclerAdaptermenu = new FirebaseRecyclerAdapter<Modelmenu, MenuViewholder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull MenuViewholder viewholder, int position, @NonNull Modelmenu model) {
            // The image address and name come from each child's imagesource and category fields.
            viewholder.setcategory(getApplicationContext(),model.getImagesource(),model.getCategory());
            }
            @NonNull
            @Override
            public MenuViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menuitem,parent,false);
            // The listener is attached once at creation rather than at bind. It reads the clicked
            // view's category text, so it stays correct when the holder is rebound to another row.
            view.setOnClickListener(new OnCategoryclicklistener());
            MenuViewholder viewholder = new MenuViewholder(view);
            return viewholder;
            }
        };
        recylerviewmenu.setLayoutManager(new GridLayoutManager(this,2));
        recylerviewmenu.setItemAnimator(new DefaultItemAnimator());
        recylerviewmenu.setAdapter(firebaseRecyclerAdaptermenu);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so rows update only while the activity is visible.
        firebaseRecyclerAdaptermenu.startListening();
    }
    @Override
    protected void onStop() {
        super.onStop();
        firebaseRecyclerAdaptermenu.stopListening();
    }

    /**
     * Opens a content picker for any image type; the result returns to onActivityResult with
     * request code PICK_IMAGE.
     */
    public void uploadwall(View view) {
  Intent intent = new Intent();
  intent.setType("image/*");
  intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent,PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass. A different request code, a cancelled result or an intent
        // with no data falls to the else branch.
        if(requestCode==PICK_IMAGE&&resultCode==RESULT_OK&&data!=null&&data.getData()!=null)
        {
            mimg = data.getData();
        }
        else
        {
            mimg = null;
        }
        // A cancelled pick clears mimg, so no dialog opens with an earlier pick's image.
        if(mimg!=null)
        {
            // The dialog takes its image from the static mimg, not from fragment arguments.
            SubmitDialog dialog = new SubmitDialog();
            dialog.show(getSupportFragmentManager(),"Enter details");
        }
    }

    public static class SubmitDialog extends DialogFragment {
       private EditText editText;
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Inflated with a null parent because the builder attaches the view through setView.
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialogsample, null);
            ImageView imageView = view.findViewById(R.id.preView);
            imageView.setImageURI(mimg);
            // Uploads are stored under the "wallpapers" path of the default Firebase Storage
            // bucket.
            StorageReference mStorage = FirebaseStorage.getInstance().getReference("wallpapers");
            builder.setView(view)
                    .setTitle("Submit to moderator")
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("upload", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The field is read only when upload is pressed, so the upload uses
                            // the text present at that moment.
                            editText = view.findViewById(R.id.editTextTextPersonName);
                            fname  = editText.getText().toString();
                            // The timestamp keeps uploaded file names unique
                            fname = fname+System.currentTimeMillis();
                            ContentResolver cr = getContext().getContentResolver();
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                             // The extension comes from the content type. A Uri of type image/png
                             // gives "png", so typing "sunset" stores a file named "sunset" plus
                             // the millisecond time plus ".png".
                             String extension = mime.getExtensionFromMimeType(cr.getType(mimg));
                             StorageReference fileRef = mStorage.child(fname +"."+extension);
                             // putFile runs asynchronously and the dialog has already closed when
                             // either listener fires. The result is therefore shown as a snackbar
                             // on the activity's layout.
                             fileRef.putFile(mimg).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                 @Override
                                 public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                     Snackbar sp = Snackbar.make(coordinatorLayout,"Thanks for submitting", Snackbar.LENGTH_LONG);
                                     sp.show();
                                 }
                             }).addOnFailureListener(new OnFailureListener() {
                                 @Override
                                 public void onFailure(@NonNull Exception e) {
                                     Snackbar sf = Snackbar.make(coordinatorLayout,"Something went wrong", Snackbar.LENGTH_LONG);
                                     sf.show();
                                 }
                             });
                        }
                    });
            return builder.create();
        }
    }

    class OnCategoryclicklistener implements View.OnClickListener{
        public OnCategoryclicklistener(){
        }

        @Override
        public void onClick(View v) {
            // The ad is shown only if it is ready. The next screen opens either way, right after.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        TextView textView = v.findViewById(R.id.textViewcategory);
            // Exact, case-sensitive match against the name stored in "types". The same string is
            // the node that ByUsers reads.
            if(textView.getText().toString().equals("By our kickass users")) {
                Intent intent = new Intent(Menu.this, ByUsers.class);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(Menu.this, MainActivity.class);
                // getText returns a CharSequence, so the extra is stored as a CharSequence, not a
                // String.
                intent.putExtra("CATEGORY", textView.getText());
                startActivity(intent);
            }
        }
    }
}
