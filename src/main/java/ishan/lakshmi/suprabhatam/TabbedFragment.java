/*
 * Hosts a five-page ViewPager whose pages are all instances of one nested fragment class, each
 * built by a different branch of its onCreateView according to the "position" argument the adapter
 * stores. Page 0 and page 1 let the user pick a value saved in default SharedPreferences under
 * "Timer" or "RepeatTime" and mark the chosen button in red; page 0 also broadcasts a SWITCH_IMAGE
 * action after each save. Page 2 plays, pauses and stops the shared HomeActivity.mediaPlayer,
 * repeating the track the chosen number of times, animates a flame image from a Timer, and toggles
 * aarti and falling-flower states by broadcasts. Static fields hold the flame timer, the frame
 * index, the two toggles and the repeat counter, so every page instance shares them and they
 * outlive view rebuilds. Pages 3 and 4 only inflate a layout.
 */
package ishan.lakshmi.suprabhatam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Outer fragment that owns the pager and its adapter; the logic of each page lives in
 * TabbedContentFragment.
 */
public class TabbedFragment extends Fragment {
    public static final String TAG = "TabbedFragment";
    SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager mViewPager;

    /**
     * Static so that a page 2 built later can reach and cancel the timer an earlier page 2
     * started.
     */
    static Timer timerPictures_flame;
    /**
     * Loaded by page 0 and page 1 in onCreateView; whichever page loaded it last supplies the
     * instance that every selection button on both pages starts.
     */
    static Animation animRotate;

    /**
     * Plain factory; the outer fragment takes no arguments of its own.
     */
    public static TabbedFragment newInstance() {
        return new TabbedFragment();
    }

    /**
     * Index into arrayFlame of the next frame to show; being static, it keeps its place when page
     * 2 is rebuilt and the animation continues from there.
     */
    private static int countpictures;
    /**
     * Toggles for the flower and aarti buttons, both false at class load; as statics they outlive
     * page views, so a rebuilt page 2 restores the matching button images.
     */
    static boolean flower_Status, isAartiGoingOn;
    /**
     * player_RepeatCount counts track restarts within one run; repetition_Time is the target, 11
     * at class load and reloaded from "RepeatTime" each time mpplay runs.
     */
    static int player_RepeatCount, repetition_Time = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the ViewPager adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_tabbed, container, false);

        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it rather than the activity's.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        mViewPager = view.findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Opens on index 2, the page with the player controls, instead of the first page.
        mViewPager.setCurrentItem(2);

        return view;
    }

    // Content of each tab page, chosen by the "position" argument.
    public static class TabbedContentFragment extends Fragment {
        /**
         * Views of page 2; they are assigned only in the position-2 branch, so they stay null in
         * instances built for other pages.
         */
        ImageButton btn_aarti, button_play, button_stop, button_more, btn_start_fallingflower;
        /**
         * Views of page 0; their listeners map them to the "Timer" values 1000, 2000, 4000 and
         * 8000.
         */
        Button btn_imageSwitching_no1, btn_imageSwitching_no3, btn_imageSwitching_no5, btn_imageSwitching_no10;
        /**
         * Five frames cycled by the page-2 timer; the array length bounds countpictures.
         */
        int[] arrayFlame = {R.drawable.flame1, R.drawable.flame2, R.drawable.flame3, R.drawable.flame4, R.drawable.flame5};
        /**
         * Views of page 1; their listeners map them in order to the "RepeatTime" values 11, 21,
         * 51, 108 and 1001.
         */
        Button btn_repeatMantra_no11;
        Button btn_repeatMantra_no21;
        Button btn_repeatMantra_no51;
        Button btn_repeatMantra_no108;
        Button btn_repeatMantra_no1001;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // Captured by every listener below; each click writes through it with commit, which
            // finishes the write before returning.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Each branch reads the "position" key set in SectionsPagerAdapter.getItem, so every
            // page the adapter builds carries arguments.
            if (getArguments().getInt("position") == 0) {

                View rootView = inflater.inflate(R.layout.imageswitching_fragment, container, false);

                // Fetching all id's of view

                btn_imageSwitching_no1 = rootView.findViewById(R.id.btn_imageSwitching_no1);
                btn_imageSwitching_no3 = rootView.findViewById(R.id.btn_imageSwitching_no3);
                btn_imageSwitching_no5 = rootView.findViewById(R.id.btn_imageSwitching_no5);
                btn_imageSwitching_no10 = rootView.findViewById(R.id.btn_imageSwitching_no10);

                // applying animation on button click
                animRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_btn);


                // Marks the stored choice in red. A missing key reads as 1000 and so highlights
                // the first button; a stored value outside the four listed highlights none.
                if (sharedPreferences.getInt("Timer", 1000) == 1000) {
                    btn_imageSwitching_no1.setTextColor(Color.parseColor("#ff0000"));
                } else if (sharedPreferences.getInt("Timer", 1000) == 2000) {
                    btn_imageSwitching_no3.setTextColor(Color.parseColor("#ff0000"));
                } else if (sharedPreferences.getInt("Timer", 1000) == 4000) {
                    btn_imageSwitching_no5.setTextColor(Color.parseColor("#ff0000"));
                } else if (sharedPreferences.getInt("Timer", 1000) == 8000) {
                    btn_imageSwitching_no10.setTextColor(Color.parseColor("#ff0000"));
                }

                // set on click listener for button
                btn_imageSwitching_no1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applying animation on imageswitching button press
                        btn_imageSwitching_no1.startAnimation(animRotate);
                        btn_imageSwitching_no1.setTextColor(Color.parseColor("#ff0000"));
                        btn_imageSwitching_no3.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no5.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no10.setTextColor(Color.parseColor("#000000"));
                        // commit runs before sendBroadcast, so a receiver that reads "Timer" on
                        // SWITCH_IMAGE finds the value just saved rather than the previous one.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("Timer", 1000);
                        editor.commit();
                        // The action string is built from the package name; the intent carries no
                        // extras, so the new interval reaches any receiver only through the
                        // preference.
                        Intent intent = new Intent();
                        intent.setAction(getActivity().getPackageName() + ".SWITCH_IMAGE");
                        getActivity().sendBroadcast(intent);
                    }
                });

                btn_imageSwitching_no3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applying animation on imageswitching button press
                        btn_imageSwitching_no3.startAnimation(animRotate);
                        // Same four steps as the first button: animate, recolour so that just this
                        // button is red, save 2000, broadcast.
                        btn_imageSwitching_no1.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no3.setTextColor(Color.parseColor("#ff0000"));
                        btn_imageSwitching_no5.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no10.setTextColor(Color.parseColor("#000000"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("Timer", 2000);
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setAction(getActivity().getPackageName() + ".SWITCH_IMAGE");
                        getActivity().sendBroadcast(intent);
                    }
                });

                btn_imageSwitching_no5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // applying animation on imageswitching button press
                        btn_imageSwitching_no5.startAnimation(animRotate);
                        btn_imageSwitching_no1.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no3.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no5.setTextColor(Color.parseColor("#ff0000"));
                        btn_imageSwitching_no10.setTextColor(Color.parseColor("#000000"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The value is written as given; nothing checks it against the other
                        // choices.
                        editor.putInt("Timer", 4000);
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setAction(getActivity().getPackageName() + ".SWITCH_IMAGE");
                        getActivity().sendBroadcast(intent);
                    }
                });

                btn_imageSwitching_no10.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // applying animation on imageswitching button press
                        btn_imageSwitching_no10.startAnimation(animRotate);
                        btn_imageSwitching_no1.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no3.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no5.setTextColor(Color.parseColor("#000000"));
                        btn_imageSwitching_no10.setTextColor(Color.parseColor("#ff0000"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The largest interval of the four; the broadcast that follows is
                        // identical for all four buttons.
                        editor.putInt("Timer", 8000);
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setAction(getActivity().getPackageName() + ".SWITCH_IMAGE");
                        getActivity().sendBroadcast(intent);

                    }
                });

                return rootView;

            } else if (getArguments().getInt("position") == 1) {

                View rootView = inflater.inflate(R.layout.repeatmantra_fragment, container, false);

                // Fetching all id's of view
                btn_repeatMantra_no11 = rootView.findViewById(R.id.btn_repeatMantra_no11);
                btn_repeatMantra_no21 = rootView.findViewById(R.id.btn_repeatMantra_no21);
                btn_repeatMantra_no51 = rootView.findViewById(R.id.btn_repeatMantra_no51);
                btn_repeatMantra_no108 = rootView.findViewById(R.id.btn_repeatMantra_no108);
                btn_repeatMantra_no1001 = rootView.findViewById(R.id.btn_repeatMantra_no1001);

                // Same highlight rule as page 0: a missing key reads as 11, and a stored value
                // outside the five listed leaves every button in its layout colour.
                if (sharedPreferences.getInt("RepeatTime", 11) == 11) {
                    btn_repeatMantra_no11.setTextColor(Color.parseColor("#ff0000"));
                } else if (sharedPreferences.getInt("RepeatTime", 11) == 21) {
                    btn_repeatMantra_no21.setTextColor(Color.parseColor("#ff0000"));
                } else if (sharedPreferences.getInt("RepeatTime", 11) == 51) {
                    btn_repeatMantra_no51.setTextColor(Color.parseColor("#ff0000"));
                } else if (sharedPreferences.getInt("RepeatTime", 11) == 108) {
                    btn_repeatMantra_no108.setTextColor(Color.parseColor("#ff0000"));
                } else if (sharedPreferences.getInt("RepeatTime", 11) == 1001) {
                    btn_repeatMantra_no1001.setTextColor(Color.parseColor("#ff0000"));
                }

                // applying animation on button click
                animRotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_btn);
                // set on click listener for button
                btn_repeatMantra_no11.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applying animation on repeatMantra button press
                        btn_repeatMantra_no11.startAnimation(animRotate);
                        btn_repeatMantra_no11.setTextColor(Color.parseColor("#ff0000"));
                        btn_repeatMantra_no21.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no51.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no108.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no1001.setTextColor(Color.parseColor("#000000"));
                        // Only the preference is saved, with no broadcast: mpplay reads
                        // "RepeatTime" each time play starts or resumes, so a change made during a
                        // run takes effect on the next press of play.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("RepeatTime", 11);
                        editor.commit();
                    }
                });

                btn_repeatMantra_no21.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applying animation on repeatMantra button press
                        btn_repeatMantra_no21.startAnimation(animRotate);
                        btn_repeatMantra_no11.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no21.setTextColor(Color.parseColor("#ff0000"));
                        btn_repeatMantra_no51.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no108.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no1001.setTextColor(Color.parseColor("#000000"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Saves 21; the listeners differ only in the value and in which button
                        // turns red.
                        editor.putInt("RepeatTime", 21);
                        editor.commit();
                    }
                });

                btn_repeatMantra_no51.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applying animation on repeatMantra button press
                        btn_repeatMantra_no51.startAnimation(animRotate);
                        btn_repeatMantra_no11.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no21.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no51.setTextColor(Color.parseColor("#ff0000"));
                        btn_repeatMantra_no108.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no1001.setTextColor(Color.parseColor("#000000"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("RepeatTime", 51);
                        editor.commit();
                    }
                });

                btn_repeatMantra_no108.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applying animation on repeatMantra button press
                        btn_repeatMantra_no108.startAnimation(animRotate);
                        btn_repeatMantra_no11.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no21.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no51.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no108.setTextColor(Color.parseColor("#ff0000"));
                        btn_repeatMantra_no1001.setTextColor(Color.parseColor("#000000"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("RepeatTime", 108);
                        editor.commit();
                    }
                });

                btn_repeatMantra_no1001.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // applying animation on repeatMantra button press
                        btn_repeatMantra_no1001.startAnimation(animRotate);
                        btn_repeatMantra_no11.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no21.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no51.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no108.setTextColor(Color.parseColor("#000000"));
                        btn_repeatMantra_no1001.setTextColor(Color.parseColor("#ff0000"));
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // With the completion logic in mpplay, this choice means 1001 full plays
                        // of the track before the player resets.
                        editor.putInt("RepeatTime", 1001);
                        editor.commit();
                    }
                });

                return rootView;

            } else if (getArguments().getInt("position") == 2) {

                View rootView = inflater.inflate(R.layout.home_fragment, container, false);

                // Only position 2 runs the flame timer. Each rebuild of this page replaces it, so
                // the timer of a view that is gone stops and no two advance the shared frame.
                if (timerPictures_flame != null) {
                    timerPictures_flame.cancel();
                }
                timerPictures_flame = new Timer();

                button_play = rootView.findViewById(R.id.btn_play);
                button_stop = rootView.findViewById(R.id.btn_stop);
                // Stop is hidden until play is first pressed; any play click shows it again,
                // including one that pauses.
                button_stop.setVisibility(View.INVISIBLE);
                button_more = rootView.findViewById(R.id.btn_more);

                // One scale animation shared by the touch listeners of the play, more and stop
                // buttons.
                final Animation animScale = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);
                // Returning false leaves the touch unconsumed, so the click listener set below
                // still receives the press after the animation starts.
                button_play.setOnTouchListener((v, event) -> {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.startAnimation(animScale);
                    }
                    return false;
                });

                button_more.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.startAnimation(animScale);
                    }
                    return false;
                });

                button_stop.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.startAnimation(animScale);
                    }
                    return false;
                });


                button_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A playing player is paused, which keeps its position and the static
                        // repeat count; otherwise play starts or resumes through mpplay. A null
                        // player also takes the else branch.
                        button_stop.setVisibility(View.VISIBLE);
                        if (HomeActivity.mediaPlayer != null && HomeActivity.mediaPlayer.isPlaying()) {
                            HomeActivity.mediaPlayer.pause();
                            button_play.setImageResource(R.drawable.btn_play_red);
                        } else {
                            try {
                                // The icon switches to pause before playback starts; any exception
                                // from mpplay is printed and the click ends without further
                                // change.
                                button_play.setImageResource(R.drawable.btn_pause_red);
                                mpplay();
                            } catch (Exception ec) {
                                ec.printStackTrace();
                            }
                        }

                    }
                });

                button_stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only while the track is playing; when paused, the click does
                        // nothing, so the paused position and repeat count stay as they were.
                        if (HomeActivity.mediaPlayer != null) {
                            if (HomeActivity.mediaPlayer.isPlaying()) {
                                // A stopped MediaPlayer cannot start again without being prepared,
                                // so it is released and replaced by a fresh one from
                                // MediaPlayer.create, which returns it prepared. The new player
                                // has no completion listener until mpplay attaches one on the next
                                // play.
                                HomeActivity.mediaPlayer.stop();
                                HomeActivity.mediaPlayer.release();
                                HomeActivity.mediaPlayer = MediaPlayer.create(getActivity(), R.raw.m);

                                button_play.setVisibility(View.VISIBLE);
                                button_stop.setVisibility(View.INVISIBLE);

                                button_play.setImageResource(R.drawable.btn_play_red);
                            }
                        }
                    }
                });

                button_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MoreActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if MoreActivity is already in the task,
                        // the activities above it are finished and that instance is brought
                        // forward instead of a new one being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

                // Final so that both the timer task and the aarti listener can reach it.
                final ImageView iv_flame = rootView.findViewById(R.id.iv_flame);

                // run executes on the Timer's own thread, so the image change is posted to the UI
                // thread, where views must be touched. The first frame comes after 1000 ms, then
                // one every 50 ms at a fixed rate, so the five frames cycle once every 250 ms.
                timerPictures_flame.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // The catch keeps an exception, for example from getActivity returning
                        // null once the page is detached, from escaping run, which would end the
                        // Timer thread and stop every later frame.
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // The modulo keeps countpictures within 0 to 4, so the guard
                                    // holds on each tick; at index 4 the frame shown is flame5 and
                                    // the index wraps to (4 + 1) % 5 = 0.
                                    if (countpictures < arrayFlame.length) {
                                        iv_flame.setImageResource(arrayFlame[countpictures]);
                                        countpictures = (countpictures + 1) % arrayFlame.length;
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000, 50);

                // Implementation for aarti button
                btn_aarti = rootView.findViewById(R.id.btn_aarti);
                // The static state outlives this page's views, so a page built again shows it.
                if (isAartiGoingOn) {
                    btn_aarti.setImageResource(R.drawable.btn_aarti_on_red);
                    iv_flame.setVisibility(View.GONE);
                }
                btn_aarti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One action serves both directions; the boolean extra "aarti" carries the
                        // state after the click, true when switched on.
                        Intent intent = new Intent();
                        intent.setAction(getActivity().getPackageName() + ".START_STOP_AARTI");
                        // The static flag flips before the extra is set and the broadcast sent;
                        // while aarti is on, the flame image is hidden.
                        if (!isAartiGoingOn) {
                            isAartiGoingOn = true;
                            btn_aarti.setImageResource(R.drawable.btn_aarti_on_red);
                            iv_flame.setVisibility(View.GONE);
                            intent.putExtra("aarti", isAartiGoingOn);
                        } else {
                            isAartiGoingOn = false;
                            btn_aarti.setImageResource(R.drawable.btn_aarti_red);
                            iv_flame.setVisibility(View.VISIBLE);
                            intent.putExtra("aarti", isAartiGoingOn);
                        }
                        getActivity().sendBroadcast(intent);
                    }
                });

                // Implementation for flower button
                btn_start_fallingflower = rootView.findViewById(R.id.btn_start_fallingflower);
                // Restores the on image after a rebuild; when off, the layout's own image stays.
                if (flower_Status) {
                    btn_start_fallingflower.setImageResource(R.drawable.btn_flower_n);
                }
                btn_start_fallingflower.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both branches send the same action with no extras, so the broadcast does
                        // not say which way the state changed; flower_Status is this code's only
                        // record of it.
                        if (flower_Status) {
                            btn_start_fallingflower.setImageResource(R.drawable.btn_flower_f);
                            Intent intent = new Intent();
                            intent.setAction(getActivity().getPackageName() + ".STOPANDSTART_FALLING_FLOWER");
                            getActivity().sendBroadcast(intent);
                            // Here the flag changes after the broadcast is sent, unlike the aarti
                            // toggle, which changes it first.
                            flower_Status = false;
                        } else {
                            btn_start_fallingflower.setImageResource(R.drawable.btn_flower_n);
                            Intent intent = new Intent();
                            intent.setAction(getActivity().getPackageName() + ".STOPANDSTART_FALLING_FLOWER");
                            getActivity().sendBroadcast(intent);
                            flower_Status = true;
                        }

                    }
                });
                return rootView;
            } else if (getArguments().getInt("position") == 3) {
                // Pages 3 and 4 have no listeners or state; only their layouts differ.
                return inflater.inflate(R.layout.hindilyrics_fragment, container, false);
            } else if (getArguments().getInt("position") == 4) {
                return inflater.inflate(R.layout.englishlyrics_fragment, container, false);
            }

            return container;

        }

        /**
         * Starts or resumes HomeActivity.mediaPlayer and arms its completion listener. It has to
         * run for every start, because the listener belongs to the player object and a recreated
         * player has none.
         */
        protected void mpplay() {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The repeat target is read once per call and not again until the next mpplay, so a
            // "RepeatTime" saved mid-run applies from the next play or resume.
            repetition_Time = sharedPreferences.getInt("RepeatTime", 11);
            // A count lowered to the repeats already played, or below, counts afresh; else the
            // listener below would neither repeat the track nor reset the player.
            if (player_RepeatCount >= repetition_Time) {
                player_RepeatCount = 0;
            }
            // start resumes from the paused position when the player was paused, or plays from the
            // beginning on a fresh player.
            HomeActivity.mediaPlayer.start();
            // setOnCompletionListener replaces any listener set before, so repeated resumes leave
            // one listener on the player, not several.
            HomeActivity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // player_RepeatCount counts restarts and is static, so it carries over across
                    // pause, resume and every instance of this page. Worked example with
                    // repetition_Time 11: completions 1 to 10 restart the track and raise the
                    // counter to 10. Completion 11 raises it to 11 and stops, so the track plays
                    // in full 11 times.
                    if (player_RepeatCount <= repetition_Time) {
                        // Calling start on a player whose playback has completed plays the track
                        // again from the beginning.
                        HomeActivity.mediaPlayer.start();
                        player_RepeatCount++;
                        if (player_RepeatCount >= repetition_Time) {
                            // The counter returns to 0 here, or in mpplay when the count was
                            // lowered to it. A stop from the stop button leaves it where it was, so
                            // the next run picks up the count from that point.
                            player_RepeatCount = 0;
                            HomeActivity.mediaPlayer.stop();
                            HomeActivity.mediaPlayer.release();
                            // As with the stop button, the finished player is released and
                            // replaced by a prepared one, and the controls go back to idle: play
                            // visible with the play icon, stop hidden. The buttons changed are
                            // those of the page instance whose mpplay attached this listener.
                            HomeActivity.mediaPlayer = MediaPlayer.create(getActivity(), R.raw.m);
                            button_play.setVisibility(View.VISIBLE);
                            button_stop.setVisibility(View.INVISIBLE);
                            button_play.setImageResource(R.drawable.btn_play_red);
                        }
                    }
                }
            });
        }
    }

    /**
     * Inner, not static, so getPageTitle can call the outer fragment's getString.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Reassigned on each getItem call, so each page fragment gets its own new Bundle.
         */
        Bundle bundle;

        @Override
        public Fragment getItem(int position) {


            // FragmentPagerAdapter calls getItem only when it holds no fragment for that page yet;
            // every page is a new TabbedContentFragment.
            Fragment fragment = new TabbedContentFragment();
            bundle = new Bundle();
            fragment.setArguments(bundle);
            // This "position" key is the one TabbedContentFragment.onCreateView branches on.
            bundle.putInt("position", position);
            // getItem is called to instantiate the fragment for the given page.

            return fragment;
        }

        /**
         * Five pages, matching positions 0 to 4 in TabbedContentFragment.onCreateView and the five
         * titles below.
         */
        @Override
        public int getCount() {
            // Show all tabs.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Maps each page index to its title string; any other index gives null.
            switch (position) {
                case 0:
                    return getString(R.string.title_section1);
                case 1:
                    return getString(R.string.title_section2);
                case 2:
                    return getString(R.string.title_section3);
                case 3:
                    return getString(R.string.title_section4);
                case 4:
                    return getString(R.string.title_section5);
            }
            return null;
        }
    }
}
