/*
 * Builds an animated screen: it inflates the layout, starts a 200 ms timer that cycles forty light
 * images through seven colours, starts a second timer that rotates five pictures, and wires three
 * bell buttons, a conch button and a flower button to sounds and animations. Three broadcast
 * receivers are registered in onResume and unregistered in onPause. They let other code restart
 * the picture timer with an interval read from preferences, start or stop a circling lamp and
 * flickering flame that live in the activity's own layout, and toggle four staggered falling-leaf
 * timers. Every timer tick hands its view work to the UI thread through runOnUiThread.
 * onDestroyView cancels the timers the fields hold, so their ticks stop once the view is gone.
 */
package ishan.lakshmi.suprabhatam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.Timer;
import java.util.TimerTask;

//Class extending Fragment so this is Fragment


public class PhotoFragment extends Fragment {

    public static final String TAG = "PhotoFragment";
    /**
     * Frame index for the aarti flame, kept in 0..4 by the modulo in the flame timer. Because it
     * is static, every instance of this fragment shares it, so a new fragment resumes the flame
     * cycle where the last one left it.
     */
    public static int countpictures = 0;
    /**
     * Set only when an aarti start broadcast arrives; the stop branch uses anim_lamp being null to
     * tell that nothing was started.
     */
    Animation anim_flame, anim_lamp;
    /**
     * These views come from the activity's layout rather than this fragment's root view, and they
     * are looked up again on each aarti broadcast.
     */
    ImageView iv_lamp_flame, iv_lamp_aarti;
    //Creating reference for MediaPlayer class
    private MediaPlayer mp1, mp2, mp3, mp4;
    private Button btn_bell_first;
    //These are used for buttons, rotation bells, falling leaves, flowers images. So variables are created and also reference for classes are created.
    public Button btn_bell_second;
    public Button btn_middle_bell;
    private Button btn_sankh;
    private Button btn_flower;
    /**
     * Period in milliseconds of the picture timer. MyReceiver overwrites it from the "Timer"
     * preference, which also falls back to 1000.
     */
    public int timeInterval = 1000;
    private ImageView iv_falling_leaves_1, iv_falling_leaves_2, iv_falling_leaves_3, iv_falling_leaves_4, iv_pictures, iv_mala;
    /**
     * Loaded once in setImageSwitching and then reused; each one is paired with the leaf image of
     * the same number.
     */
    private Animation fallingAnimation1, fallingAnimation2, fallingAnimation3, fallingAnimation4;
    private Animation animationButtons, animationBell, animationSecondBell, animationMiddleBell, malaAnimation;
    /**
     * Each Timer runs its tasks on its own background thread, which is why every task posts its
     * view work to the UI thread.
     */
    public Timer timerLights, timerPictures;
    /**
     * timerPictures_flame stays null until the first aarti start, while the four leaf timers are
     * replaced on each flower start.
     */
    Timer timerPictures_flame,timerFallingLeaves1, timerFallingLeaves2, timerFallingLeaves3, timerFallingLeaves4;
        //Integer counting pictures
    private int intCountpictures = 0;
    /**
     * True means the next flower broadcast starts the leaves; false means it stops them.
     */
    boolean flower_Status = true; //Boolean for flower

    /**
     * Five drawables shown in turn by the picture timer and indexed by intCountpictures.
     */
    private int[] intArrayPictures = {R.drawable.a, R.drawable.b,
            R.drawable.c, R.drawable.d,
            R.drawable.e};

//created is for lights imageviews to mentain in array.
    private int intKeyvalueLights = 0, intKeyvalueMala = 0;
    /**
     * Forty lights. The field numbers run from 0 while the layout ids run from 1, so iv_light_n
     * holds the view whose id is iv_light_(n+1).
     */
    private ImageView iv_light_0, iv_light_1, iv_light_2, iv_light_3, iv_light_4, iv_light_5, iv_light_6, iv_light_7,
            iv_light_8, iv_light_9, iv_light_10, iv_light_11, iv_light_12, iv_light_13, iv_light_14, iv_light_15, iv_light_16,
            iv_light_17, iv_light_18, iv_light_19, iv_light_20, iv_light_21, iv_light_22, iv_light_23, iv_light_24, iv_light_25,
            iv_light_26, iv_light_27, iv_light_28, iv_light_29, iv_light_30, iv_light_31, iv_light_32, iv_light_33, iv_light_34,
            iv_light_35, iv_light_36, iv_light_37, iv_light_38, iv_light_39;

    /**
     * Created with the fragment and reused by every onResume/onPause pair, so the same instances
     * are registered and later unregistered.
     */
    BroadcastReceiver myReceiver = new MyReceiver();
    BroadcastReceiver myReceiverStartStopAarti = new MyReceiverStartStopAarti();
    BroadcastReceiver myReceiverStopStartFlower = new MyReceiverStopStartFlower();
    //This is fragment static factory method
    public static PhotoFragment newInstance() {
        // Takes no arguments; all state starts from the field defaults.
        return new PhotoFragment();
    }
    //on create method instantiation
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //show the fragment and sets visible of photo_fragment on onCreateView method.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // These four timers get no tasks here. They exist so that onDestroyView can cancel all
        // four even if the flowers were never started.
        timerFallingLeaves1 = new Timer();
        timerFallingLeaves2 = new Timer();
        timerFallingLeaves3 = new Timer();
        timerFallingLeaves4 = new Timer();

        // The lamp and flame views belong to the hosting activity's layout, not to rootView, so
        // they are found through getActivity(). This relies on the activity's content view already
        // being set.
        iv_lamp_flame = getActivity().findViewById(R.id.iv_flame_aarti);
        iv_lamp_aarti = getActivity().findViewById(R.id.iv_lamp_aarti);

        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.photo_fragment, container, false);

        //command to button starts the animation. As per below values.
        animationButtons = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
        // No repeat count is set, so the REVERSE mode below never comes into play. One call fades
        // the button once, from opaque to transparent.
        animationButtons.setDuration(2000); //2 second duration for each animation cycle
        animationButtons.setInterpolator(new LinearInterpolator());
        animationButtons.setRepeatMode(Animation.REVERSE);

        //animationBell animation was started defined here for bells.
        animationBell = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        // Each bell gets its own loaded instance of the rotate animation, so the three swings keep
        // separate timing state.
        animationSecondBell = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        animationMiddleBell = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);

        //Instantiating media players for bell and sankh sounds.
        mp1 = new MediaPlayer();
        mp2 = new MediaPlayer();
        mp3 = new MediaPlayer();
        mp4 = new MediaPlayer();

        //Assigning ids to buttons. calling & referencing from the xml.
        btn_bell_first = rootView.findViewById(R.id.btn_bell_first);
        btn_bell_second = rootView.findViewById(R.id.btn_bell_second);
        btn_middle_bell = rootView.findViewById(R.id.btn_middle_bell);
        btn_sankh = rootView.findViewById(R.id.btn_sankh);
        btn_flower = rootView.findViewById(R.id.btn_flower);

        //Assigning ids to lights by calling & referencing from xml.
        iv_light_0 = rootView.findViewById(R.id.iv_light_1);
        // The lights are bound in four blocks of ten (0-9, 20-29, 10-19, 30-39). Only the order
        // inside iv_array_lights decides which light gets which colour.
        iv_light_1 = rootView.findViewById(R.id.iv_light_2);
        iv_light_2 = rootView.findViewById(R.id.iv_light_3);
        iv_light_3 = rootView.findViewById(R.id.iv_light_4);
        iv_light_4 = rootView.findViewById(R.id.iv_light_5);
        iv_light_5 = rootView.findViewById(R.id.iv_light_6);
        iv_light_6 = rootView.findViewById(R.id.iv_light_7);
        iv_light_7 = rootView.findViewById(R.id.iv_light_8);
        iv_light_8 = rootView.findViewById(R.id.iv_light_9);
        iv_light_9 = rootView.findViewById(R.id.iv_light_10);

        iv_light_20 = rootView.findViewById(R.id.iv_light_21);
        iv_light_21 = rootView.findViewById(R.id.iv_light_22);
        iv_light_22 = rootView.findViewById(R.id.iv_light_23);
        iv_light_23 = rootView.findViewById(R.id.iv_light_24);
        iv_light_24 = rootView.findViewById(R.id.iv_light_25);
        iv_light_25 = rootView.findViewById(R.id.iv_light_26);
        iv_light_26 = rootView.findViewById(R.id.iv_light_27);
        iv_light_27 = rootView.findViewById(R.id.iv_light_28);
        iv_light_28 = rootView.findViewById(R.id.iv_light_29);
        iv_light_29 = rootView.findViewById(R.id.iv_light_30);

        iv_light_10 = rootView.findViewById(R.id.iv_light_11);
        iv_light_11 = rootView.findViewById(R.id.iv_light_12);
        iv_light_12 = rootView.findViewById(R.id.iv_light_13);
        iv_light_13 = rootView.findViewById(R.id.iv_light_14);
        iv_light_14 = rootView.findViewById(R.id.iv_light_15);
        iv_light_15 = rootView.findViewById(R.id.iv_light_16);
        iv_light_16 = rootView.findViewById(R.id.iv_light_17);
        iv_light_17 = rootView.findViewById(R.id.iv_light_18);
        iv_light_18 = rootView.findViewById(R.id.iv_light_19);
        iv_light_19 = rootView.findViewById(R.id.iv_light_20);

        iv_light_30 = rootView.findViewById(R.id.iv_light_31);
        iv_light_31 = rootView.findViewById(R.id.iv_light_32);
        iv_light_32 = rootView.findViewById(R.id.iv_light_33);
        iv_light_33 = rootView.findViewById(R.id.iv_light_34);
        iv_light_34 = rootView.findViewById(R.id.iv_light_35);
        iv_light_35 = rootView.findViewById(R.id.iv_light_36);
        iv_light_36 = rootView.findViewById(R.id.iv_light_37);
        iv_light_37 = rootView.findViewById(R.id.iv_light_38);
        iv_light_38 = rootView.findViewById(R.id.iv_light_39);
        iv_light_39 = rootView.findViewById(R.id.iv_light_40);

        //created array to store lights with a key 0 ... 39 for storing keys.
        ImageView[] iv_array_lights = {iv_light_0, iv_light_1, iv_light_2, iv_light_3, iv_light_4,
                iv_light_5, iv_light_6, iv_light_7, iv_light_8,
                iv_light_9, iv_light_10, iv_light_11, iv_light_12, iv_light_13,
                iv_light_14, iv_light_15, iv_light_16, iv_light_17, iv_light_18, iv_light_19, iv_light_20, iv_light_21, iv_light_22, iv_light_23, iv_light_24, iv_light_25, iv_light_26, iv_light_27, iv_light_28, iv_light_29,
                iv_light_30, iv_light_31, iv_light_32, iv_light_33, iv_light_34, iv_light_35, iv_light_36, iv_light_37, iv_light_38, iv_light_39};
//called imageviews for falling leaves.
        iv_falling_leaves_1 = rootView.findViewById(R.id.iv_falling_leaves_1);
        iv_falling_leaves_2 = rootView.findViewById(R.id.iv_falling_leaves_2);
        iv_falling_leaves_3 = rootView.findViewById(R.id.iv_falling_leaves_3);
        iv_falling_leaves_4 = rootView.findViewById(R.id.iv_falling_leaves_4);

        //setImageResource for initially gone picture.
        iv_falling_leaves_1.setImageResource(R.drawable.gone_picture);
        // All four leaves start with gone_picture, and the end listener of each leaf animation
        // sets its view back to it.
        iv_falling_leaves_2.setImageResource(R.drawable.gone_picture);
        iv_falling_leaves_3.setImageResource(R.drawable.gone_picture);
        iv_falling_leaves_4.setImageResource(R.drawable.gone_picture);

        //Method for lights colour changing taken as timerlights. code is as per below description.
        timerLights = new Timer();
        try {
            // The period is 200 ms with no initial delay. Each tick moves every light one step
            // through the seven colours, so the whole pattern comes back after 7 ticks, which is
            // 1.4 s.
            timerLights.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Once the fragment is detached, ticks are skipped; onDestroyView cancels the
                    // timer itself.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            // Views may only be changed on the UI thread, while Timer tasks run on
                            // a background thread, so each tick is posted there.
                            @Override
                            public void run() {
                                //Array of light colours red, orange, yellow, green, blue, indigo & violet.
                                int[] colorArr = new int[]
                                        {R.drawable.light_red,
                                                R.drawable.light_orange,
                                                R.drawable.light_yellow,
                                                R.drawable.light_green,
                                                R.drawable.light_blue,
                                                R.drawable.light_indigo,
                                                R.drawable.light_violet};

                                for (int i = 0; i < iv_array_lights.length; i++) { //for loop 0 to 39. Here lights_39 will display in 40 numbers.
                                    // Light i shows colour (key + i) mod 7. With key 2, light 0 is
                                    // yellow and light 5 is (2 + 5) mod 7 = 0, red. On the next
                                    // tick the key is 3 and light 4 shows red, so the pattern
                                    // moves toward lower indices.
                                    int intcolorPic = (intKeyvalueLights + i) % colorArr.length;
                                    iv_array_lights[i].setImageResource(colorArr[intcolorPic]);
                                }

                                intKeyvalueLights++;
                                // Wrapping keeps the key in 0..6, so the sum in the loop stays
                                // small.
                                intKeyvalueLights = intKeyvalueLights % colorArr.length;
                            }
                        });
                }
            }, 0, 200);

        } catch (Exception e) {
            // If scheduling throws, the lights keep their layout images and the rest of the view
            // is still returned.
            e.printStackTrace();
        }
// Call Bell_sound.mp3
        btn_bell_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a new player and replaces the field. The earlier player is
                // not stopped here, so a fast second tap sounds over the first; each player is
                // released when its sound ends.
                mp1 = new MediaPlayer();
                // Releasing in the completion listener frees each player once its clip has
                // finished playing.
                mp1.setOnCompletionListener(MediaPlayer::release);
// setOnClickListener of buttonfor mp1
                try {
                    // openFd reads the clip straight from the app's assets. The start offset and
                    // length select the clip inside the package file.
                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("bell_sound.mp3");
                    mp1.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    // The player keeps its own reference to the file once setDataSource returns,
                    // so the asset descriptor can be closed here.
                    descriptor.close();
                    // prepare() loads the clip synchronously on the UI thread, and start() below
                    // needs a prepared player.
                    mp1.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp1.start();
                btn_bell_first.startAnimation(animationBell);
            }
        });

// Call Bell_sound.mp3
        btn_middle_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same play-and-release sequence as the first bell, here on mp4 and with the
                // middle bell's own swing.
                mp4 = new MediaPlayer();
                mp4.setOnCompletionListener(MediaPlayer::release);
// setOnClickListener of buttonfor mp4
                try {
                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("bell_sound.mp3");
                    mp4.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    mp4.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp4.start();
                btn_middle_bell.startAnimation(animationMiddleBell);
            }
        });

// Call bell_sound.mp3
        btn_bell_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence on mp2 for the second bell.
                mp2 = new MediaPlayer();
                mp2.setOnCompletionListener(MediaPlayer::release);
// setOnClickListener of buttonfor mp2
                try {
                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("bell_sound.mp3");
                    mp2.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    mp2.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp2.start();
                btn_bell_second.startAnimation(animationSecondBell);
            }
        });
// Call sankh_sound.mp3
        btn_sankh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence on mp3 but with the conch clip. The button fades with
                // animationButtons instead of swinging.
                mp3 = new MediaPlayer();
                mp3.setOnCompletionListener(MediaPlayer::release);
// setOnClickListener of buttonfor mp3
                try {
                    AssetFileDescriptor descriptor = getActivity().getAssets().openFd("sankh_sound.mp3");
                    mp3.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    mp3.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mp3.start();
                btn_sankh.startAnimation(animationButtons);
            }
        });

        // slide down to bottom this small code for mala picture
        malaAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        // The garland starts as GONE, so it takes no space until the flower button first shows it.
        iv_mala = rootView.findViewById(R.id.iv_mala);
        iv_mala.setVisibility(View.GONE);

// mala_picture showing. flower button code starts here.
        btn_flower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intKeyvalueMala works as a two-state toggle: 0 shows the garland and 1 hides it,
                // and each click flips it.
                if (intKeyvalueMala == 0) {
                    iv_mala.setImageResource(R.drawable.mala_picture);
                    // The height is in pixels, not dp, so the garland's size on screen depends on
                    // the screen density.
                    iv_mala.getLayoutParams().height = 460;
                    iv_mala.setVisibility(View.VISIBLE);
                    iv_mala.startAnimation(malaAnimation);
                    intKeyvalueMala = 1;
                    // The flower button fades only on the click that shows the garland, not on the
                    // click that hides it.
                    btn_flower.startAnimation(animationButtons);

                } else {
                    // Hiding swaps in gone_picture and sets the height to 0 but leaves visibility
                    // at VISIBLE. A later show restores the picture and the 460 height.
                    iv_mala.setImageResource(R.drawable.gone_picture);
                    iv_mala.getLayoutParams().height = 0;
                    intKeyvalueMala = 0;
                }
            }
        });

        iv_pictures = rootView.findViewById(R.id.iv_pictures);
        // Starts the picture timer at the default 1000 ms. MyReceiver can restart it later with
        // the stored interval.
        setImageSwitching(timeInterval);
        return rootView;
    }
    /*setImageSwitching method starts here this inturnly starts timerpicture with intimageSpeed code will be started after 1 second.
    and also loads the falling leaves animations */
    void setImageSwitching(int intimageSpeed) {
        // A new Timer is made on each call. Callers must cancel the previous timerPictures first,
        // as MyReceiver does, or two timers would switch the same view.
        timerPictures = new Timer();
        try {
            // The first picture appears after 1000 ms, then a new one every intimageSpeed ms.
            // Timer rejects a period of zero or less with IllegalArgumentException, which the
            // catch below prints, and the picture then stays unchanged.
            timerPictures.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //setting intCountpictures display only length of array and then zero.
                                if (intCountpictures < intArrayPictures.length) {
                                    iv_pictures.setImageResource(intArrayPictures[intCountpictures]);
                                    intCountpictures++;
                                    // The modulo wraps 5 back to 0, so the check above always
                                    // passes and the pictures cycle a, b, c, d, e and start again.
                                    // The count is not reset when MyReceiver restarts the timer,
                                    // so switching carries on from the next picture.
                                    intCountpictures = intCountpictures % intArrayPictures.length;
                                }
                            }
                        });
                }
            }, 1000, intimageSpeed);

        } catch (Exception e) {
            e.printStackTrace();
        }

//Falling leaves - starts loadAnimation of sliding down imageviews.
        // Loaded once: the flower receiver sets their end listeners, which a fresh load would drop.
        if (fallingAnimation1 == null) {
            // All four use the same slide_down_leaves resource but are separate instances, so each
            // leaf carries its own end listener.
            fallingAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_leaves);
            fallingAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_leaves);
            fallingAnimation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_leaves);
            fallingAnimation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_leaves);
        }
    }
//onResume registers the broadcast receivers.
    @Override
    public void onResume() {
        // The action names are prefixed with the app's package name. RECEIVER_NOT_EXPORTED stops
        // broadcasts sent by other apps from reaching these receivers.
        super.onResume();
        getActivity().registerReceiver(myReceiver, new IntentFilter(getActivity().getPackageName() + ".SWITCH_IMAGE"), Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(myReceiverStartStopAarti, new IntentFilter(getActivity().getPackageName() + ".START_STOP_AARTI"), Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(myReceiverStopStartFlower, new IntentFilter(getActivity().getPackageName() + ".STOPANDSTART_FALLING_FLOWER"), Context.RECEIVER_NOT_EXPORTED);
    }
//onPause It unregisters the broadcast .
    @Override
    public void onPause() {
        super.onPause();
        // Each unregister pairs with a register in onResume, so no broadcast reaches these
        // receivers while the fragment is paused.
        getActivity().unregisterReceiver(myReceiver);
        getActivity().unregisterReceiver(myReceiverStartStopAarti);
        getActivity().unregisterReceiver(myReceiverStopStartFlower);
    }
//onDestroyView cancels the timers, so they do not run on and hold this fragment after its view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timerLights.cancel();
        timerPictures.cancel();
        timerFallingLeaves1.cancel();
        timerFallingLeaves2.cancel();
        timerFallingLeaves3.cancel();
        timerFallingLeaves4.cancel();
        // The flame timer needs a null check because only an aarti start broadcast creates it.
        if (timerPictures_flame != null) {
            timerPictures_flame.cancel();
        }
    }
// below MyReceiver class restarts picture switching with the interval from preferences.
    //get timer preference value
    public class MyReceiver extends BroadcastReceiver {

        /**
         * Runs on each SWITCH_IMAGE broadcast while the fragment is resumed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        //Read the picture switching interval from shared preferences.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The interval comes from the "Timer" key of the default shared preferences and is
            // read as milliseconds; 1000 is used when no value is stored.
            timeInterval = prefs.getInt("Timer", 1000);

            // The old timer is cancelled before setImageSwitching creates the next one, so only
            // one timer switches pictures at a time.
            timerPictures.cancel();
            setImageSwitching(timeInterval);
        }
    }

    /**
     * Reads the boolean extra "aarti". True starts the circling lamp, the flame animation and the
     * flame frame timer; false or a missing extra stops them and clears the lamp images.
     */
    public class MyReceiverStartStopAarti extends BroadcastReceiver {
        //Moving flame animation code starts here
        public int[] arrayFlame_aarti = {
                R.drawable.flame_aarti1,
                R.drawable.flame_aarti2,
                R.drawable.flame_aarti3,
                R.drawable.flame_aarti4,
                R.drawable.flame_aarti5};

    //setImageResource to show flameaarti1... store in array and show sequencely.

        @Override
        public void onReceive(Context context, Intent intent) {
            // Looked up again from the activity on each broadcast, because the views live in the
            // activity's layout.
            iv_lamp_flame = getActivity().findViewById(R.id.iv_flame_aarti);
            iv_lamp_aarti = getActivity().findViewById(R.id.iv_lamp_aarti);
            //below boolean function with aarti value false and true.
            boolean boolean_aarti = intent.getBooleanExtra("aarti", false);
            //below if,else block starts or stops the aarti depending on the aarti value
            if (boolean_aarti) {
        //below if block starts the lamp and flame moving in a circle
                iv_lamp_aarti.setVisibility(View.VISIBLE);
                // The lamp picture goes into the background, which the stop branch clears with
                // setBackgroundDrawable(null).
                iv_lamp_aarti.setBackgroundResource(R.drawable.lamp1);
                iv_lamp_flame.setVisibility(View.VISIBLE);
                // Lamp and flame both use radius 130 and a 6 s cycle that runs forward and then
                // backward without end, so the two circle together.
                anim_lamp = new MyAnimation(iv_lamp_aarti, 130);
                anim_lamp.setDuration(6000);
                anim_lamp.setRepeatMode(Animation.REVERSE);
                anim_lamp.setRepeatCount(Animation.INFINITE);
                iv_lamp_aarti.startAnimation(anim_lamp);
                anim_flame = new MyAnimation(iv_lamp_flame, 130);
                anim_flame.setDuration(6000);//set duration, finish in n second
                anim_flame.setRepeatMode(Animation.REVERSE);
                anim_flame.setRepeatCount(Animation.INFINITE); //n -1 means unlimited repeats
                iv_lamp_flame.startAnimation(anim_flame);
    //Lampflame timer  set moving effect and extended it here.
                timerPictures_flame = new Timer();
                try {
                    // After a 50 ms delay the flame moves to the next of its five frames every 50
                    // ms, so one full flicker takes 250 ms.
                    timerPictures_flame.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (countpictures < arrayFlame_aarti.length) {
                                            iv_lamp_flame.setImageResource(arrayFlame_aarti[countpictures]);
                                            countpictures = countpictures + 1;
                                            // Wrapping keeps countpictures in 0..4, so the bounds
                                            // check above always passes.
                                            countpictures = countpictures % arrayFlame_aarti.length;
                                        }
                                    }
                                });
                        }
                    }, 50, 50);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
        //below else block starts lamp picture for cancel imageviews
                 // A fragment made while the aarti was already on (TabbedFragment.isAartiGoingOn
                 // is static) started none of these, so it has none to cancel.
                 if (anim_lamp != null) {
                     // Cancelling both animations and the flame timer stops the circling and the
                     // flicker; the view changes below then hide what is left.
                     anim_lamp.cancel();
                     anim_flame.cancel();
                     timerPictures_flame.cancel();
                 }
                 // Both background and image are cleared, because the start branch sets the lamp
                 // as a background and the flame timer sets images.
                 iv_lamp_aarti.setBackgroundDrawable(null);
                 iv_lamp_aarti.setImageDrawable(null);
                 // INVISIBLE keeps the flame's space in the layout, so the views around it do not
                 // shift.
                 iv_lamp_flame.setVisibility(View.INVISIBLE);
            }
        }
    }

    //Starts or stops the falling flowers on each broadcast.
    public class MyReceiverStopStartFlower extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Starting creates four fresh timers, each with a 9000 ms period. Their delays of 2,
            // 4, 6 and 8 s belong to leaves 2, 4, 3 and 1, so the leaves fall at 2, 4, 6 and 8 s
            // and each falls again 9 s later.
            if (flower_Status) {
                timerFallingLeaves1 = new Timer();
                timerFallingLeaves2 = new Timer();
                timerFallingLeaves3 = new Timer();
                timerFallingLeaves4 = new Timer();

                try {
                    timerFallingLeaves1.scheduleAtFixedRate(new TimerTask() {

                        @Override
                        public void run() {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The leaf picture is set just before its fall, and the
                                        // end listener swaps it back to gone_picture, so the leaf
                                        // is seen only while it falls.
                                        iv_falling_leaves_1.setImageResource(R.drawable.falling_leaves_1);
                                        iv_falling_leaves_1.startAnimation(fallingAnimation1);
                                    }
                                });
                        }
                    }, 8000, 9000);//TimerTask is for 8 seconds after that TimerTask starts.

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Setting the listener after scheduling still comes in time, because the first
                // tick is at least 2 s away. A later start replaces it with a listener that does
                // the same.
                fallingAnimation1.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // Do something else here when animation is complete
                        iv_falling_leaves_1.setImageResource(R.drawable.gone_picture);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });

                try {
                    timerFallingLeaves2.scheduleAtFixedRate(new TimerTask() {

                        @Override
                        public void run() {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_falling_leaves_2.setImageResource(R.drawable.falling_leaves_2);
                                        iv_falling_leaves_2.startAnimation(fallingAnimation2);
                                    }

                                });
                        }
                    }, 2000, 9000);//TimerTask is for 2 seconds after that TimerTask starts.

                } catch (Exception e) {
                    e.printStackTrace();
                }

                fallingAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // Do something else here when animation is complete
                        iv_falling_leaves_2.setImageResource(R.drawable.gone_picture);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });

                try {
                    timerFallingLeaves3.scheduleAtFixedRate(new TimerTask() {

                        @Override
                        public void run() {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_falling_leaves_3.setImageResource(R.drawable.falling_leaves_3);
                                        iv_falling_leaves_3.startAnimation(fallingAnimation3);
                                    }
                                });
                        }
                    }, 6000, 9000);//TimerTask is for 6 seconds after that TimerTask starts.
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fallingAnimation3.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // Do something else here when animation is complete
                        iv_falling_leaves_3.setImageResource(R.drawable.gone_picture);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });

                try {
                    timerFallingLeaves4.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_falling_leaves_4.setImageResource(R.drawable.falling_leaves_4);
                                        iv_falling_leaves_4.startAnimation(fallingAnimation4);
                                    }
                                });
                        }
                    }, 4000, 9000);//TimerTask is for 4 seconds after that TimerTask starts.
                } catch (Exception e) {
                    e.printStackTrace();
                }


                fallingAnimation4.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // Do something else here when animation is complete
                        iv_falling_leaves_4.setImageResource(R.drawable.gone_picture);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });

                // Flipped only after all four timers are scheduled, so the next broadcast takes
                // the stop branch.
                flower_Status = false;
            } else {
                // Cancelling stops future ticks, but a leaf already falling finishes and its end
                // listener still hides it. A cancelled Timer cannot be scheduled again, which is
                // why the start branch builds new ones.
                timerFallingLeaves1.cancel();
                timerFallingLeaves2.cancel();
                timerFallingLeaves3.cancel();
                timerFallingLeaves4.cancel();

                flower_Status = true;
            }
        }

    }

    /**
     * Moves a view around a circle of radius r. On each frame it translates the view by the step
     * between the previous point and the current point on that circle.
     */
    public class MyAnimation extends Animation {

        private float cx, cy;
        private float prevX, prevY;
        private float r;
        private View view;

        /**
         * r is the circle radius in pixels; the view is kept so its position can be read when the
         * animation is initialized.
         */
        public MyAnimation(View view, float r) {
            this.view = view;
            this.r = r;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            // The centre is the view's left and top in its parent plus the width and height passed
            // in, which puts it at the view's bottom-right corner. The previous point starts
            // there.
            cx = view.getLeft() + width;
            cy = view.getTop() + height;
            this.prevX = cx;
            this.prevY = cy;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // At time 0 the method returns without setting a translation and without moving prevX
            // and prevY.
            if (interpolatedTime == 0) return;
            // (360 t + 360) mod 360 gives 360 t degrees for t below 1 and 0 at t = 1. For t = 0.25
            // the angle is 90 degrees, so with r = 130, x = cx and y = cy + 130.
            float angle = (float) Math.toRadians((360 * interpolatedTime + 360) % 360);
            float x = (float) (cx + Math.cos(angle) * r);
            float y = (float) (cy + Math.sin(angle) * r);
            // The translation is the previous point minus the current one, not an offset from the
            // centre. Starting from prevX = cx, prevY = cy, the t = 0.25 case above gives dx = 0
            // and dy = -130.
            float dx = prevX - x;
            float dy = prevY - y;
            prevX = x;
            prevY = y;
            t.getMatrix().setTranslate(dx, dy);
        }

        @Override
        public boolean willChangeBounds() {
            // Returning true reports that the animation moves the view beyond its own bounds, as
            // this circling translation does.
            return true;
        }
    }
}
