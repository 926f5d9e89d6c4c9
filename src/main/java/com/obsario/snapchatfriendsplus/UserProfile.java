/*
 * Shows and edits a single locally stored profile (name, age, gender, avatar name) held by
 * ProfileDB, opening either read-only or in edit mode depending on intent extras. onCreate binds
 * the views, optionally plays a circular reveal from coordinates passed in the intent, records the
 * signed-in Firebase user, and in edit mode clears the form and starts asynchronous reads of the
 * user's premium and avatar data. The edit toggle alternates between unlocking the form and
 * validating and saving it, inserting the first row or updating an existing one. The saved and
 * editState fields are shared by every listener and by onBackPressed, which refuses to leave until
 * the profile is saved.
 */
package com.obsario.snapchatfriendsplus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import hari.bounceview.BounceView;

public class UserProfile extends AppCompatActivity {

    CardView cardView;

    /**
     * Set to "yes" only when the editable extra is true and to "no" when the extra is absent; an
     * editable extra of false leaves it "", which still takes the read-only branch because only
     * "yes" is tested.
     */
    String edits = "";
    ImageButton back;
    CircleImageView avatarImage;
    ImageView edit_pic;
    EditText nameField, ageField;
    SharedPreferences.Editor editor;
    Button boyButton, girlButton;
    /**
     * Drawable resource name of the current avatar, static and so shared across instances; set to
     * "k" in edit mode or to column 6 of the stored row, stored on save, and resolved to
     * MainActivity.resetResId on back.
     */
    static String avatar;
    ImageView boyCheck, girlCheck;
    View rootLayout;
    static boolean flag1;
    /**
     * 0 while viewing, 1 while editing; it decides which branch the edit toggle runs.
     */
    int editState;
    Cursor profileCursor;
    ProgressDialog progressDialog;
    boolean saved;
    ImageView editToggle;
    ProfileDB db;
    /**
     * Centre of the reveal circle, read from the intent extras and reused by unRevealActivity so
     * the screen collapses back to the same point; stays 0 when the extras are absent.
     */
    private int revealX;
    private int revealY;
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";
    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";

    Intent intent;
    FirebaseUser user;
    protected String useruid = "";
    String emailid = "";

    DatabaseReference prem_ref;
    DatabaseReference avatar_ref;

    /**
     * Premium flags kept as strings; edit mode sets them to "0" and get_prem_info may overwrite
     * them, and whatever they hold when the first save runs is passed to insert_record.
     */
    String noad, infadd, reducetimer, vip;

    /**
     * Issues two independent asynchronous reads of the whole Avatars and Premium nodes and returns
     * at once; results are applied only when each task completes, so a save made before completion
     * stores the "0" defaults.
     */
    protected void get_prem_info(){

        try {
            avatar_ref.get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DataSnapshot> task) {
                    if (task.isSuccessful()) {

                        DataSnapshot dataSnapshot = task.getResult();
                        try
                        {
                            // A present user node with no avatars child gives a null value, so
                            // toString throws and the catch only logs, leaving the preference
                            // unchanged.
                            if(dataSnapshot.hasChild(useruid))
                            {
                                editor.putString("avatars",dataSnapshot.child(useruid).child("avatars").getValue().toString());
                                editor.apply();
                            }

                        }catch (Exception e){
                            Log.d("mine",e.toString());
                        }

                    } else {
                        Log.d("firebaseavatar", "onComplete: " + task.getException());
                    }
                }
            });

            prem_ref.get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DataSnapshot> task) {
                    if (task.isSuccessful()) {

                        DataSnapshot dataSnapshot = task.getResult();
                        try
                        {
                            // The four reads run in order, so if for example timerreduce is
                            // missing, noad and infadd take the new values while reducetimer and
                            // vip keep their previous values when the exception is caught.
                            if(dataSnapshot.hasChild(useruid)){
                                noad = dataSnapshot.child(useruid).child("noad").getValue().toString();
                                infadd = dataSnapshot.child(useruid).child("infinitadd").getValue().toString();
                                reducetimer = dataSnapshot.child(useruid).child("timerreduce").getValue().toString();
                                vip = dataSnapshot.child(useruid).child("vip").getValue().toString();
                            }
                        }catch (Exception e){
                            Log.d("mine",e.toString());
                        }

                    } else {
                        Log.d("firebasepremium", "onComplete: " + task.getException());
                    }
                }
            });




        }catch (Exception e){
            Log.d("mine",e.toString());
        }



    }

    @Override
    public void onBackPressed() {

        try {


            // saved is true only when the profile is saved and not being edited. Going back during
            // an edit only shows a toast.
            if (saved) {
                // && binds tighter than ||, so this reads as (from equals "login") or (editable
                // extra is true); either case goes to MainActivity instead of reversing the
                // reveal.
                if (intent.getStringExtra("from") != null &&
                        intent.getStringExtra("from").equals("login") ||
                        intent.hasExtra("editable") &&
                                intent.getBooleanExtra("editable", false)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // getIdentifier looks the name up among drawables and yields 0 when nothing
                    // matches.
                    if (avatar != null) {
                        MainActivity.resetResId = getResources().getIdentifier(avatar, "drawable", getPackageName());
                    }
                    // The circular reveal API needs Lollipop, so older devices take the plain back
                    // behaviour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        unRevealActivity();
                    } else {
                        super.onBackPressed();
                    }
                }

            } else {
                Toast.makeText(UserProfile.this, "Save details first", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        try {

            overridePendingTransition(R.anim.donotmove, R.anim.donotmove);
            rootLayout =  findViewById(R.id.userprofile);
            intent = getIntent();

            // The reveal plays only on first creation with both coordinates supplied; a recreated
            // activity or a launch without extras shows the layout immediately.
            if (savedInstanceState == null &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X) &&
                    intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
                rootLayout.setVisibility(View.INVISIBLE);
                revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
                revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);
                ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
                if (viewTreeObserver.isAlive()) {
                    // The view has no size until layout, and revealActivity derives its radius
                    // from width and height, so it waits for the first global layout and then
                    // removes itself so the reveal runs once.
                    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            revealActivity(revealX, revealY);
                            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            } else {
                rootLayout.setVisibility(View.VISIBLE);
            }
            // This editor is shared by the Firebase callbacks in get_prem_info and by the save
            // path.
            SharedPreferences sharedPreferences=getSharedPreferences("Settings", MODE_PRIVATE);
            editor = sharedPreferences.edit();

            prem_ref = FirebaseDatabase.getInstance().getReference().child("Premium");
            avatar_ref=FirebaseDatabase.getInstance().getReference().child("Avatars");

            back = findViewById(R.id.tp1);

            flag1 = false;
            nameField = findViewById(R.id.e2);
            ageField = findViewById(R.id.e3);
            boyButton = findViewById(R.id.b1);
            girlButton = findViewById(R.id.b2);
            editToggle = findViewById(R.id.i1);
            avatarImage = findViewById(R.id.bitmoji);
            girlCheck = findViewById(R.id.i4);
            boyCheck = findViewById(R.id.i3);
            BounceView.addAnimTo(boyButton);
            BounceView.addAnimTo(girlButton);

            // The cursor is read only in the read-only branch, at its first row, and is closed in
            // onDestroy.
            db = new ProfileDB(this);
            profileCursor = db.getall_record();


            user = FirebaseAuth.getInstance().getCurrentUser();

            // With no signed-in user, emailid and useruid stay empty strings and go into
            // insert_record as such.
            if (user != null) {
                Log.d("mine12","onCreate: yesss");
                emailid = user.getEmail();
                useruid=user.getUid();
                // commit writes synchronously, unlike the apply calls elsewhere.
                editor.putString("firebaseuid",useruid);
                editor.commit();
            }

            edit_pic = findViewById(R.id.edit_image);
            cardView = findViewById(R.id.bitmojicard);
            


            if (intent.hasExtra("editable")) {
                if (intent.getBooleanExtra("editable", false)) {
                    edits = "yes";
                    bottomdialogfirst();
                    Toast.makeText(UserProfile.this, "Select an avatar", Toast.LENGTH_SHORT).show();
                }

            } else {
                edits = "no";
            }


            // Edit mode starts from an empty form with avatar "k" and zeroed premium flags, then
            // fetches remote values that may replace them.
            if (edits.equals("yes")) {

                editToggle.setImageResource(R.drawable.check);
                saved = false;
                editState = 1;
                nameField.setEnabled(true);
                nameField.setText("");
                ageField.setText("");
                ageField.setEnabled(true);
                boyButton.setClickable(true);
                girlButton.setClickable(true);
                avatar = "k";
                avatarImage.setImageResource(R.drawable.k);

                noad = "0";
                infadd = "0";
                reducetimer = "0";
                vip = "0";


                get_prem_info();

            } else {

                avatarImage.setEnabled(false);
                edit_pic.setVisibility(View.GONE);
                saved = true;
                editState = 0;

                nameField.setEnabled(false);
                ageField.setEnabled(false);
                boyButton.setClickable(false);
                girlButton.setClickable(false);


                // The return of moveToFirst is not checked; on an empty table getString throws and
                // the outer catch skips the rest of onCreate, including every listener below.
                profileCursor.moveToFirst();
                // Column 1 is shown as the name, 3 as the age, 4 is compared with the boy string
                // and 6 holds the avatar name.
                nameField.setText(profileCursor.getString(1));
                ageField.setText(profileCursor.getString(3));


                // An empty avatar column leaves the static avatar and the layout's image as they
                // were.
                if (!profileCursor.getString(6).equals("")) {
                    avatar = profileCursor.getString(6);
                    int resId = getResources().getIdentifier(profileCursor.getString(6), "drawable", getPackageName());
                    avatarImage.setImageResource(resId);
                }

                // Any stored gender other than the boy string is shown as girl.
                if (profileCursor.getString(4).equals(getString(R.string.boy))) {
                    boyCheck.setVisibility(View.VISIBLE);
                    girlCheck.setVisibility(View.INVISIBLE);
                } else {
                    girlCheck.setVisibility(View.VISIBLE);
                    boyCheck.setVisibility(View.INVISIBLE);
                }

            }


            // Tapping the avatar and tapping the edit icon both open the same free/premium
            // chooser; the avatar is disabled outside edit mode.
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        bottomdialogfirst();

                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }
                }
            });

            edit_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        bottomdialogfirst();

                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }
                }
            });

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        onBackPressed();

                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }
                }
            });

            editToggle.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    try
                    {
                        Log.d("mine12", "onClick: 1");

                        // editState toggles the button between its two roles: 0 enters edit mode, 1
                        // validates and saves.
                        if (editState == 0) {

                            saved = false;
                            editState = 1;
                            editToggle.setImageResource(R.drawable.check);
                            nameField.setEnabled(true);
                            ageField.setEnabled(true);
                            boyButton.setClickable(true);
                            girlButton.setClickable(true);
                            boyButton.setEnabled(true);
                            girlButton.setEnabled(true);
                            avatarImage.setEnabled(true);
                            edit_pic.setVisibility(View.VISIBLE);


                            Log.d("mine12", "onClick: 2");
                        } else if (editState == 1) {
                            Log.d("mine12", "onClick: 3");

                            // Age must be exactly two characters and at least 13, so it accepts 13
                            // to 99: "9" and "100" fail the length test and "12" fails the
                            // minimum. Length is checked first, so parseInt only sees
                            // two-character text; a non-numeric pair throws and lands in the outer
                            // catch. Any error still set on either field also blocks saving.
                            if ((ageField.getText().toString().length()==2 && Integer.parseInt(ageField.getText().toString()) >= 13) && !nameField.getText().toString().isEmpty() && !ageField.getText().toString().isEmpty()
                                    && nameField.getError() == null && ageField.getError() == null) {
                                Log.d("mine12", "onClick: 4");
                                // Same precedence as in onBackPressed: (from extra present and
                                // "login") or (editable extra true).
                                if (intent.hasExtra("from") && intent.getStringExtra("from").equals("login") ||
                                        intent.hasExtra("editable") && intent.getBooleanExtra("editable", false)) {
                                    Log.d("mine12", "onClick: 5");

                                    // The progress dialog is shown only on the paths that later
                                    // open MainActivity. It has no cancel, so it stays up until
                                    // it is dismissed just before this activity finishes.
                                    progressDialog = new ProgressDialog(UserProfile.this, R.style.AppCompatAlertDialogStyle);
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setMessage("Wait...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                }



                                Log.d("mine12", "onClick: 6");

                                saved = true;
                                editState = 0;
                                editToggle.setImageResource(R.drawable.edit2);
                                avatarImage.setEnabled(false);
                                edit_pic.setVisibility(View.GONE);
                                nameField.setEnabled(false);
                                ageField.setEnabled(false);
                                boyButton.setClickable(false);
                                girlButton.setClickable(false);
                                boyButton.setEnabled(false);
                                girlButton.setEnabled(false);
                                Log.d("mine12", "onClick: 7");
                                String gender;
                                // Gender comes from the check marks, not the buttons: boyCheck
                                // INVISIBLE means girl, and any other visibility, including a
                                // layout default never touched here, means boy.
                                if (boyCheck.getVisibility() == View.INVISIBLE) {
                                    gender = getString(R.string.girl);
                                } else {
                                    gender = getString(R.string.boy);
                                }



                                Log.d("mine12", "onClick: 8");
                                // The row count chooses the action: an empty profile table gets a
                                // full insert with email, uid and premium flags plus the
                                // database_done preference, while later saves update only name,
                                // age, gender and avatar.
                                if (DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "profile") == 0) {
                                    Log.d("mine12", "onClick: 9");
                                    editor.putString("database_done", "yes");
                                    editor.apply();

                                    Log.d("mine12", "onClick: " + nameField.getText().toString() + ageField.getText().toString() + gender + emailid + avatar + noad + useruid);
                                    db.insert_record(nameField.getText().toString().trim(), "", ageField.getText().toString(), gender, emailid, avatar, noad,infadd,reducetimer,vip, useruid);
                                } else {
                                    Log.d("mine12", "onClick: 10");
                                    db.update(nameField.getText().toString().trim(), "", ageField.getText().toString(), gender, avatar);
                                    Toast.makeText(UserProfile.this, "Profile updated successfully", Toast.LENGTH_SHORT).show();
                                }



                                Log.d("mine12", "onClick: 11");

                                // After a one-second delay MainActivity is started and this
                                // activity finishes; the dialog shown above is dismissed in the
                                // same step, so both conditions must stay identical.
                                if (intent.hasExtra("from") && intent.getStringExtra("from").equals("login") ||
                                        intent.hasExtra("editable") && intent.getBooleanExtra("editable", false)) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            try
                                            {

                                                Intent intent = new Intent(UserProfile.this, MainActivity.class);
                                                startActivity(intent);

                                                overridePendingTransition(R.anim.slideinright, R.anim.slideoutleft);

                                                progressDialog.dismiss();
                                                finish();

                                            }catch (Exception e)
                                            {
                                                Log.d("TAG", ""+e);
                                            }
                                        }
                                    }, 1000);
                                }
                            } else {
                                // These checks repeat the save rule to mark the failing field: the
                                // age error appears for a wrong length or a value below 13, and
                                // the empty test adds nothing since empty text already has length
                                // 0.
                                if (nameField.getText().toString().isEmpty()) {
                                    nameField.setError("Invalid");
                                }
                                if ((ageField.getText().toString().length()!=2 || Integer.parseInt(ageField.getText().toString()) < 13) || ageField.getText().toString().isEmpty()) {
                                    ageField.setError("Minimum 13");
                                }
                                Toast.makeText(UserProfile.this, "Fill details correctly", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }catch (Exception e){Log.d("mine12", "onClick: "+e);}



                }
            });


            boyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {


                        // Gender can change only while editing. saved is false exactly in edit
                        // mode.
                        if (!saved) {
                            boyCheck.setVisibility(View.VISIBLE);
                            girlCheck.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }

                }
            });

            girlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        if (!saved) {
                            girlCheck.setVisibility(View.VISIBLE);
                            boyCheck.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }
                }
            });

            // Runs on both gaining and losing focus because hasFocus is ignored, so an empty name
            // is flagged as soon as the field is touched; this listener never clears the error.
            nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    try {
                        if (nameField.getText().toString().equals("")) {
                            nameField.setError("Invalid");
                        }
                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }
                }
            });

            // Clears the error for any number from 13 upward without checking length, so "123"
            // loses its error here yet is still rejected on save; non-numeric text throws and
            // leaves the previous error in place.
            ageField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    try {
                        if (ageField.getText().toString().equals("")) {
                            ageField.setError("Minimum 13");
                        } else {
                            if (Integer.parseInt(ageField.getText().toString()) < 13) {
                                ageField.setError("Minimum 13");
                            } else {
                                ageField.setError(null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        }catch (Exception e)
        {

        }



    }

    @Override
    protected void onDestroy() {
        // profileCursor is null only if onCreate failed before the query, hence the check.
        if (profileCursor != null) {
            profileCursor.close();
        }
        super.onDestroy();
    }

    /**
     * Builds a chooser with a free and a premium card; each card closes the chooser and opens its
     * own bottom sheet fragment, so only one of the two is shown per choice.
     */
    private void bottomdialogfirst() {


        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(UserProfile.this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_typeavatar, null);
            builder.setView(dialogView);
            CardView free = dialogView.findViewById(R.id.free);
            CardView premium = dialogView.findViewById(R.id.premium);
            BounceView.addAnimTo(free);
            BounceView.addAnimTo(premium);

            final AlertDialog alertDialog = builder.create();

            free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {
                        alertDialog.dismiss();
                        new MyBottomSheetFrag().show(getSupportFragmentManager(), "bottomfree");
                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }

                }
            });

            premium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {

                        alertDialog.dismiss();
                        new BottomPremium().show(getSupportFragmentManager(), "bottompremium");
                    } catch (Exception e) {
                        Log.d("TAG", "" + e);
                    }


                }
            });


            // The transparent background lets the rounded cards of the inflated layout show
            // instead of the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A window feature must be requested before the window's content is installed, which
            // show() does, so this has to come before the call below.
            alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            alertDialog.show();
        } catch (Exception e) {
            Log.d("TAG", "" + e);
        }


    }

    /**
     * The radius is 1.1 times the larger side, e.g. a 1080 by 1920 view gives 2112 pixels, grown
     * from 0 over 500 ms with an accelerating curve. onCreate calls this only on Lollipop and
     * later, so the finish branch is reached only by other callers.
     */
    protected void revealActivity(int x, int y) {


         try{


             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                 float finalRadius = (float) (Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1);

                 Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, x, y, 0, finalRadius);
                 circularReveal.setDuration(500);
                 circularReveal.setInterpolator(new AccelerateInterpolator());

                 // make the view visible and start the animation
                 rootLayout.setVisibility(View.VISIBLE);
                 circularReveal.start();
             } else {
                 finish();
             }


         }catch (Exception e){

         }


    }

    /**
     * Plays the reveal backwards, from the same radius down to 0 around revealX and revealY in 300
     * ms, and finishes the activity only when the animation ends, so the screen visibly shrinks
     * before closing. It is called only after the Lollipop check in onBackPressed.
     */
    protected void unRevealActivity() {

        try
        {
            float finalRadius = (float) (Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                    rootLayout, revealX, revealY, finalRadius, 0);
            circularReveal.setDuration(300);
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the root before finish keeps the collapsed view from reappearing at
                    // full size during the exit.
                    rootLayout.setVisibility(View.INVISIBLE);
                    finish();
                }
            });
            circularReveal.start();



        }catch (Exception e){

         }

    }
}
