/*
 * Runs the cake-decorating screen. onCreate measures the display and builds a right-hand menu
 * column, a hidden horizontal item strip, and stacked image slots for the plate, three cake tiers,
 * topper, cupcake and template, then adds an animated princess. Every tap goes to onClick, which
 * strips the digits from the tapped view's tag to find the item family and swaps drawables on the
 * matching slot, looking resource names up at run time. Dragged single items go through onTouch
 * and can be dropped on a trash can. A princess tap starts a Timer-driven burst of flying kiss
 * views whose counters are shared by princes, kiss_func and kiss_stop, all changed on the UI
 * thread through runOnUiThread.
 */
package com.mellevia.princesscakeschristmasedition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click and touch listener, so every view it builds reports to the one onClick or
 * onTouch. onClick calls getTag() on every clicked view before any check, so each clickable view
 * needs a non-null tag.
 */
public class CakeTwo extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	int[] GameLayerOneDrawables = {};
	int[] GameLayerTwoDrawables = {};
	int[] GameLayerThreeDrawables = {};
	int[] GameTopperDrawables = {};
	int[] GameSingleDrawables = {};
	int[] GameCupcakeDrawables = {};
	int[] GamePlateDrawables = {};
	int[] GameTemplateDrawables = {};
	int[] ScrollLayerOneDrawables = {};
	int[] ScrollLayerTwoDrawables = {};
	/**
	 * Each Scroll*Drawables array sets the order of icons in the strip and, through TagGenerator,
	 * the tag strings that onClick parses. onClick finds the highlighted look by adding "selected"
	 * to a tag and the full-size picture by removing "icon". Each entry therefore needs a matching
	 * ...iconselected drawable and a drawable named without "icon".
	 */
	int[] ScrollLayerThreeDrawables = {
			R.drawable.gamepage_threelayer1icon,
			R.drawable.gamepage_threelayer2icon,
			R.drawable.gamepage_threelayer3icon,
			R.drawable.gamepage_threelayer4icon,
			R.drawable.gamepage_threelayer5icon,
			R.drawable.gamepage_threelayer6icon,
			R.drawable.gamepage_threelayer7icon, };
	int[] ScrollTopperDrawables = { R.drawable.gamepage_topper25icon,
			R.drawable.gamepage_topper26icon, R.drawable.gamepage_topper27icon,
			R.drawable.gamepage_topper28icon, R.drawable.gamepage_topper29icon,
			R.drawable.gamepage_topper30icon, R.drawable.gamepage_topper31icon,
			R.drawable.gamepage_topper32icon, R.drawable.gamepage_topper33icon,
			R.drawable.gamepage_topper34icon, R.drawable.gamepage_topper35icon,
			R.drawable.gamepage_topper1icon, R.drawable.gamepage_topper2icon,
			R.drawable.gamepage_topper3icon, R.drawable.gamepage_topper4icon,
			R.drawable.gamepage_topper5icon, R.drawable.gamepage_topper6icon,
			R.drawable.gamepage_topper7icon, R.drawable.gamepage_topper8icon,
			R.drawable.gamepage_topper9icon, R.drawable.gamepage_topper10icon,
			R.drawable.gamepage_topper11icon, R.drawable.gamepage_topper12icon,
			R.drawable.gamepage_topper13icon, R.drawable.gamepage_topper14icon,
			R.drawable.gamepage_topper15icon, R.drawable.gamepage_topper16icon,
			R.drawable.gamepage_topper17icon, };
	int[] ScrollSingleDrawables = {

	R.drawable.gamepage_single26icon, R.drawable.gamepage_single27icon,
			R.drawable.gamepage_single28icon, R.drawable.gamepage_single29icon,
			R.drawable.gamepage_single30icon, R.drawable.gamepage_single31icon,
			R.drawable.gamepage_single32icon, R.drawable.gamepage_single33icon,
			R.drawable.gamepage_single34icon, R.drawable.gamepage_single35icon,
			R.drawable.gamepage_single1icon, R.drawable.gamepage_single2icon,
			R.drawable.gamepage_single3icon, R.drawable.gamepage_single4icon,
			R.drawable.gamepage_single5icon, R.drawable.gamepage_single6icon,
			R.drawable.gamepage_single7icon, R.drawable.gamepage_single8icon,
			R.drawable.gamepage_single9icon, R.drawable.gamepage_single10icon,
			R.drawable.gamepage_single11icon, R.drawable.gamepage_single12icon,
			R.drawable.gamepage_single13icon, R.drawable.gamepage_single14icon,
			R.drawable.gamepage_single15icon, R.drawable.gamepage_single16icon,
			R.drawable.gamepage_single17icon, R.drawable.gamepage_single18icon, };
	/**
	 * The four layer groups all use the gamepage_layer naming, so their tags reduce to the same
	 * family. ScrollItemsExtractor gives each group an id (beze 111, cream 222, middle 333, balls
	 * 444), and that id tells onClick which overlay slot to change.
	 */
	int[] ScrollLayerBezeDrawables = {

	R.drawable.gamepage_layer1icon, };
	int[] ScrollLayerCreamDrawables = {

	R.drawable.gamepage_layer18icon, R.drawable.gamepage_layer19icon,
			R.drawable.gamepage_layer6icon, R.drawable.gamepage_layer7icon,
			R.drawable.gamepage_layer10icon, };
	int[] ScrollLayerMiddleDrawables = {

	R.drawable.gamepage_layer20icon, R.drawable.gamepage_layer21icon,
			R.drawable.gamepage_layer22icon, R.drawable.gamepage_layer23icon,
			R.drawable.gamepage_layer24icon, R.drawable.gamepage_layer25icon,
			R.drawable.gamepage_layer2icon, R.drawable.gamepage_layer3icon,
			R.drawable.gamepage_layer4icon, R.drawable.gamepage_layer5icon,
			R.drawable.gamepage_layer9icon, R.drawable.gamepage_layer11icon,
			R.drawable.gamepage_layer12icon, R.drawable.gamepage_layer13icon,
			R.drawable.gamepage_layer14icon, R.drawable.gamepage_layer16icon,
			R.drawable.gamepage_layer17icon, };
	int[] ScrollLayerBallsDrawables = {

	R.drawable.gamepage_layer8icon, R.drawable.gamepage_layer15icon, };
	int[] ScrollCupcakeDrawables = {

	R.drawable.gamepage_cupcake18icon, R.drawable.gamepage_cupcake19icon,
			R.drawable.gamepage_cupcake20icon, R.drawable.gamepage_cupcake21icon,
			R.drawable.gamepage_cupcake22icon, R.drawable.gamepage_cupcake23icon,
			R.drawable.gamepage_cupcake24icon, R.drawable.gamepage_cupcake25icon,
			R.drawable.gamepage_cupcake1icon, R.drawable.gamepage_cupcake2icon,
			R.drawable.gamepage_cupcake3icon, R.drawable.gamepage_cupcake4icon,
			R.drawable.gamepage_cupcake5icon, R.drawable.gamepage_cupcake6icon,
			R.drawable.gamepage_cupcake7icon, R.drawable.gamepage_cupcake8icon,
			R.drawable.gamepage_cupcake9icon, R.drawable.gamepage_cupcake10icon,
			R.drawable.gamepage_cupcake11icon, R.drawable.gamepage_cupcake12icon, };
	/**
	 * Index 5 is plate1. onCreate marks it selected to match the plate1 drawable that CreatePlaces
	 * puts on PlatePlace.
	 */
	int[] ScrollPlateDrawables = {

	R.drawable.gamepage_plate8icon, R.drawable.gamepage_plate9icon,
			R.drawable.gamepage_plate10icon, R.drawable.gamepage_plate11icon,
			R.drawable.gamepage_plate12icon, R.drawable.gamepage_plate1icon,
			R.drawable.gamepage_plate2icon, R.drawable.gamepage_plate3icon,
			R.drawable.gamepage_plate4icon, R.drawable.gamepage_plate5icon, };
	/**
	 * onClick matches these three by their full tag: settings1 opens the template strip, settings2
	 * saves a capture and settings3 shares it.
	 */
	int[] ScrollSettingsDrawables = { R.drawable.gamepage_settings1icon,
			R.drawable.gamepage_settings2icon, R.drawable.gamepage_settings3icon, };
	int[] ScrollTemplateDrawables = {

	R.drawable.gamepage_template9icon, R.drawable.gamepage_template10icon,
			R.drawable.gamepage_template11icon, R.drawable.gamepage_template12icon,
			R.drawable.gamepage_template13icon, R.drawable.gamepage_template1icon,
			R.drawable.gamepage_template2icon, R.drawable.gamepage_template3icon,
			R.drawable.gamepage_template4icon, R.drawable.gamepage_template5icon,
			R.drawable.gamepage_template6icon, R.drawable.gamepage_template7icon,
			R.drawable.gamepage_template8icon, };
	/**
	 * onClick reads the trailing number of each menu tag, 1 to 7, to pick which strip to open, so
	 * the numbers in these names carry meaning.
	 */
	int[] MenuIconDrawables = { R.drawable.gamepage_menuicon1,
			R.drawable.gamepage_menuicon2, R.drawable.gamepage_menuicon3,
			R.drawable.gamepage_menuicon4, R.drawable.gamepage_menuicon5,
			R.drawable.gamepage_menuicon6, R.drawable.gamepage_menuicon7 };

	// items

	ImageView[] ScrollLayerThree = new ImageView[ScrollLayerThreeDrawables.length];
	/**
	 * Field initialisers run in declaration order, so the drawable arrays must stay above the
	 * ImageView arrays whose lengths come from them.
	 */
	ImageView[] ScrollTopper = new ImageView[ScrollTopperDrawables.length];
	ImageView[] ScrollSingle = new ImageView[ScrollSingleDrawables.length];

	// layer items

	ImageView[] ScrollLayerOneBeze = new ImageView[ScrollLayerBezeDrawables.length];
	/**
	 * Three parallel sets of views over the same layer drawables, one set per cake tier. Each tier
	 * keeps its own highlighted icons because each set has its own views.
	 */
	ImageView[] ScrollLayerOneCream = new ImageView[ScrollLayerCreamDrawables.length];
	ImageView[] ScrollLayerOneMiddle = new ImageView[ScrollLayerMiddleDrawables.length];
	ImageView[] ScrollLayerOneBalls = new ImageView[ScrollLayerBallsDrawables.length];
	ImageView[] ScrollLayerTwoBeze = new ImageView[ScrollLayerBezeDrawables.length];
	ImageView[] ScrollLayerTwoCream = new ImageView[ScrollLayerCreamDrawables.length];
	ImageView[] ScrollLayerTwoMiddle = new ImageView[ScrollLayerMiddleDrawables.length];
	ImageView[] ScrollLayerTwoBalls = new ImageView[ScrollLayerBallsDrawables.length];
	ImageView[] ScrollLayerThreeBeze = new ImageView[ScrollLayerBezeDrawables.length];
	ImageView[] ScrollLayerThreeCream = new ImageView[ScrollLayerCreamDrawables.length];
	ImageView[] ScrollLayerThreeMiddle = new ImageView[ScrollLayerMiddleDrawables.length];
	ImageView[] ScrollLayerThreeBalls = new ImageView[ScrollLayerBallsDrawables.length];

	ImageView[] ScrollCupcake = new ImageView[ScrollCupcakeDrawables.length];
	ImageView[] ScrollPlate = new ImageView[ScrollPlateDrawables.length];
	ImageView[] ScrollSettings = new ImageView[ScrollSettingsDrawables.length];
	ImageView[] ScrollTemplate = new ImageView[ScrollTemplateDrawables.length];
	/**
	 * Sized 1 + 5 + 17 + 2 = 25, enough for one tier's four groups placed back to back.
	 * LayerAllIcons(int) fills it with references to one tier's views before ScrollFiller shows
	 * them.
	 */
	ImageView[] LayerAllIcons = new ImageView[ScrollLayerBezeDrawables.length
			+ ScrollLayerCreamDrawables.length
			+ ScrollLayerMiddleDrawables.length
			+ ScrollLayerBallsDrawables.length];
	ImageView[] MenuIcons = new ImageView[MenuIconDrawables.length];

	// places
	ImageView Cloud;
	/**
	 * Cloud and Arrow are created INVISIBLE rather than GONE, so they still take part in layout.
	 * The tier taps read Arrow's measured width, height and left edge to move it.
	 */
	ImageView Arrow;
	ImageView CloseButton;
	ImageView TemplatePlace;
	ImageView PlatePlace;
	ImageView CupcakePlace;
	ImageView ThreeLayerPlace;
	ImageView LayerThreeTopPlace;
	ImageView LayerThreeMidPlace;
	ImageView LayerThreeDow1Place;
	ImageView LayerThreeDow2Place;
	ImageView TwoLayerPlace;
	ImageView LayerTwoTopPlace;
	ImageView LayerTwoMidPlace;
	ImageView LayerTwoDow1Place;
	ImageView LayerTwoDow2Place;
	ImageView OneLayerPlace;
	ImageView LayerOneTopPlace;
	ImageView LayerOneMidPlace;
	ImageView LayerOneDow1Place;
	ImageView LayerOneDow2Place;
	ImageView TopperPlace;
	ImageView TrashCan;
	ImageView RefreshButton;
	ImageView BackButton;
	/**
	 * These point at the four overlay slots of the tier tapped last, and the layer-icon branches
	 * of onClick write through them. They are set only by a tier tap, and the layer strip opens
	 * only after one.
	 */
	ImageView TargetTopPlace;
	ImageView TargetMidPlace;
	ImageView TargetDow1Place;
	ImageView TargetDow2Place;
	/**
	 * Holds the princess view; princes and onClick swap its frames.
	 */
	ImageView _image_princes;
	// special places

	ImageView GameScrollBackground;
	HorizontalScrollView GameScroll;
	LinearLayout GameScrollLayout;
	LinearLayout MenuLayout;

	/**
	 * Default-option decoder settings shared by every decodeResource call that reads a drawable's
	 * pixel size.
	 */
	BitmapFactory.Options BitmapOptions;
	/**
	 * Scratch holders reused by every builder method. Reassigning the field leaves views built
	 * earlier untouched, but changing an object after setLayoutParams changes every view that
	 * holds it.
	 */
	LinearLayout.LayoutParams LinearLayoutParams;
	RelativeLayout.LayoutParams RelativeLayoutParams;
	/**
	 * Strip height in pixels, set by ScrollMaker. ScrollItemsExtractor and ScrollFiller read it
	 * for icon and divider heights, so it must be set before they run.
	 */
	int GameScrollHeightGlobal;
	/**
	 * Menu column width from MenuGenerator. CreatePlaces uses it to keep the plate to the left of
	 * the menu.
	 */
	int MenuWidthGlobal;
	int ScreenWidth;
	int ScreenHeight;
	/**
	 * Root RelativeLayout. Every view here is placed by left and top margins measured from its
	 * top-left corner, and later children draw over earlier ones.
	 */
	RelativeLayout MainLayout;
	private AdView adView;
	private TimerTask mTimerTask_kissCount;
	private TimerTask mTimerTask_princes;
	private TimerTask mTimerTask_stop;
	/**
	 * Left edge of the menu column, which also serves as the strip width and the right limit for
	 * dragging. It is static, so it is shared by every instance and rewritten by each
	 * MenuGenerator run.
	 */
	public static int GameScrollWidthGlobal;
	/**
	 * Both timer tasks keep running only while this static flag is true; if it is false, each task
	 * cancels itself on its next tick. Nothing in this class sets it false.
	 */
	public static boolean T2_Global = true;
	/**
	 * One Timer per task, each with its own background thread; onDestroy cancels all three.
	 */
	private Timer tim_princes = new Timer();
	private Timer tim_kissCount = new Timer();
	private Timer tim_stop = new Timer();
	/**
	 * Princess animation state: 0 shows frame 1, 1 shows frame 2, and 2 holds the tapped frame
	 * after a princess tap.
	 */
	private int princes_count= 0;
	/**
	 * kiss_total is how many kisses the current run should show (0, 18, 36, 54 or 72); kiss_shown
	 * and kiss_removed count how many kiss_func has added and kiss_stop has removed. princes_ticks
	 * counts 5 ms princess ticks, and kiss_pose_ticks is how long the tapped frame is held. All of
	 * them are changed only in onClick or inside runOnUiThread callbacks.
	 */
	private int kiss_total = 0, kiss_removed = 0, princes_ticks = 0, kiss_pose_ticks = 0,
			kiss_shown = 0;
	/**
	 * True from the start of a run until kiss_func has shown every queued kiss, and again after
	 * kiss_stop has removed the last one. While it is false, princess taps are ignored.
	 */
	private boolean b_stop = true;
	/**
	 * The 145 views from kiss_create. kiss_total must not exceed this count.
	 */
	private ImageView[] _image_kiss = new ImageView[145];
	private int _ImagePrincesWidth, _ImagePrincesHeight, Kiss_CordsX,
			Kiss_CordsY;
	/**
	 * Source of the random end offsets for the kiss animations.
	 */
	private Random ran = new Random();
	private AnimationSet anim = new AnimationSet(true);
	/**
	 * The 1300 ms length of each kiss's move, growth and fade. It is also the delay before
	 * kiss_stop starts removing, so each kiss leaves the layout when its animation ends.
	 */
	private int animduration = 1300;
	DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Number of the strip currently open: 1 to 7 for menu icons, 4 also after a tier tap, -1 for
	 * the template strip and 0 after CloseScroll. A menu tap equal to it is ignored, so the open
	 * strip is not rebuilt.
	 */
	int LastMenuClick = 0;
	/**
	 * Marks which tier's layer strip is open. A second tap on the same tier is ignored until
	 * another tier is tapped or CloseScroll clears all three.
	 */
	boolean isLayer1Open = false;
	boolean isLayer2Open = false;
	boolean isLayer3Open = false;
	/**
	 * Tags of the selected topper, cupcake and template icons, or empty when none is selected;
	 * tapping the selected icon again clears both the slot and this value. currentLayer holds ONE,
	 * TWO or THREE, or the string NULL before any tier is tapped.
	 */
	String currentTopper = "", currentCupcake = "", currentTemplate = "",
			currentLayer = "NULL";
	/**
	 * Per-tier record of the selected layer icon tag in each slot: index 0 for beze, 1 for cream,
	 * 2 for middle and 3 for balls. Entries start null, and equals(null) is false, so the first
	 * tap always selects.
	 */
	String[] selectedLayers1 = new String[4];
	String[] selectedLayers2 = new String[4];
	String[] selectedLayers3 = new String[4];
	/**
	 * Result of the last saveIamge call. Share and the save icon read it right after Saver
	 * returns.
	 */
	boolean sucess=false;
	/**
	 * Set to this in onCreate before any builder runs; otherwise views built with Listener would
	 * get a null click listener.
	 */
	View.OnClickListener Listener;
	/**
	 * The trash can's size and position are kept in fields because onTouch tests each drop against
	 * them.
	 */
	int trashWidth;
	int trashHeight;
	/**
	 * Set by saveIamge; Share reads file to build its stream URI.
	 */
	String fname;
	File file;
	String root;
	int trashLeftMargin, trashTopMargin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, which is why these window
		// calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.game_page);
		Listener = this;
		// Cleared on entry and set true on both ways back to ChooseCake.
		ChooseCake.C_Global = false;

		// Every size and margin below is a fraction of these pixel sizes.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ScreenHeight = metrics.heightPixels;
		ScreenWidth = metrics.widthPixels;
		BitmapOptions = new BitmapFactory.Options();
		MainLayout = findViewById(R.id.gamepage);
		// Added first, so later views draw over the ad until princes_button brings it to the
		// front.
		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		MainLayout.addView(adView);
		adView.loadAd(new AdRequest());

		// Order matters. MenuGenerator sets GameScrollWidthGlobal and MenuWidthGlobal, which
		// ScrollMaker and CreatePlaces read, and ScrollMaker sets GameScrollHeightGlobal, which
		// ScrollItemsExtractor reads. Swapping these calls would size views from zero.
		MenuGenerator();
		ScrollMaker();
		CreatePlaces();
		// Lifts the strip and its close button above the places that CreatePlaces added after
		// them.
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		// Icon views are built once here and reused; ScrollFiller only re-parents them. The layer
		// groups get slot ids 111 to 444, and the rest pass -1, which ScrollItemsExtractor skips.
		ScrollItemsExtractor(ScrollLayerThree, ScrollLayerThreeDrawables, -1);
		ScrollItemsExtractor(ScrollTopper, ScrollTopperDrawables, -1);
		ScrollItemsExtractor(ScrollSingle, ScrollSingleDrawables, -1);
		// layer items

		ScrollItemsExtractor(ScrollLayerOneBeze, ScrollLayerBezeDrawables, 111);
		ScrollItemsExtractor(ScrollLayerOneCream, ScrollLayerCreamDrawables,
				222);
		ScrollItemsExtractor(ScrollLayerOneMiddle, ScrollLayerMiddleDrawables,
				333);
		ScrollItemsExtractor(ScrollLayerOneBalls, ScrollLayerBallsDrawables,
				444);
		ScrollItemsExtractor(ScrollLayerTwoBeze, ScrollLayerBezeDrawables, 111);
		ScrollItemsExtractor(ScrollLayerTwoCream, ScrollLayerCreamDrawables,
				222);
		ScrollItemsExtractor(ScrollLayerTwoMiddle, ScrollLayerMiddleDrawables,
				333);
		ScrollItemsExtractor(ScrollLayerTwoBalls, ScrollLayerBallsDrawables,
				444);
		ScrollItemsExtractor(ScrollLayerThreeBeze, ScrollLayerBezeDrawables,
				111);
		ScrollItemsExtractor(ScrollLayerThreeCream, ScrollLayerCreamDrawables,
				222);
		ScrollItemsExtractor(ScrollLayerThreeMiddle,
				ScrollLayerMiddleDrawables, 333);
		ScrollItemsExtractor(ScrollLayerThreeBalls, ScrollLayerBallsDrawables,
				444);
		ScrollItemsExtractor(ScrollCupcake, ScrollCupcakeDrawables, -1);
		ScrollItemsExtractor(ScrollPlate, ScrollPlateDrawables, -1);
		ScrollItemsExtractor(ScrollTemplate, ScrollTemplateDrawables, -1);
		ScrollItemsExtractor(ScrollSettings, ScrollSettingsDrawables, -1);

		// Marks as selected the icons that match the default plate and cake drawables set in
		// CreatePlaces.
		ScrollPlate[5].setBackgroundResource(R.drawable.gamepage_plate1iconselected);

		ScrollLayerThree[0].setBackgroundResource(R.drawable.gamepage_threelayer1iconselected);
		// Saver reads MainLayout.getDrawingCache(), which needs the cache enabled here.
		MainLayout.setDrawingCacheEnabled(true);
		// princes_button lifts TemplatePlace, adView, GameScroll and CloseButton, so they must
		// already exist. kiss_create fills the kiss views before any princess tap can reach
		// kiss_func.
		princes_button();
		kiss_create();
	}

	/**
	 * Builds each fixed slot as an ImageView positioned by margins taken from the screen size,
	 * MenuWidthGlobal and GameScrollWidthGlobal, so MenuGenerator must run first. Add order sets
	 * the drawing order, bottom to top: plate, tier one and its overlays, tier two, tier three
	 * overlays, topper, cupcake, then buttons, trash, template, cloud and arrow.
	 */
	private void CreatePlaces() {

		// plate
		PlatePlace = new ImageView(getBaseContext());
		// Example on 800x480 with a 156 px menu: the plate is 360x168, at left 800-156-40-360 =
		// 244 and top 480-16.8-168 = 295. That leaves 5% of the width before the menu and 3.5% of
		// the height below the plate.
		int plateWidth = (int) (ScreenWidth * 0.45);
		int plateHeight = (int) (ScreenHeight * 0.35);
		int plateLeftMargin = (int) (ScreenWidth - MenuWidthGlobal
				- ScreenWidth * 0.05 - plateWidth);
		int plateTopMargin = (int) (ScreenHeight - ScreenHeight * 0.035 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(plateWidth,
				plateHeight);
		RelativeLayoutParams.setMargins(plateLeftMargin, plateTopMargin, 0, 0);
		PlatePlace.setLayoutParams(RelativeLayoutParams);
		PlatePlace.setBackgroundResource(R.drawable.gamepage_plate1);
		MainLayout.addView(PlatePlace);

		// one layer cake

		OneLayerPlace = new ImageView(getBaseContext());
		int onelayerWidth = (int) (ScreenWidth * 0.33);
		int onelayerHeight = (int) (ScreenHeight * 0.37);
		// Tier one is centred on the plate: (360-264)*0.5 = 48, so its left edge is 292 in the
		// example, and its top is 480-67.2-168 = 244. Tiers two and three repeat this centring
		// with smaller boxes set higher up.
		int onelayerLeftMargin = (int) (plateLeftMargin + (plateWidth - onelayerWidth)
				* 0.5);
		int onelayerTopMargin = (int) (ScreenHeight - ScreenHeight * 0.14 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(onelayerWidth,
				onelayerHeight);
		RelativeLayoutParams.setMargins(onelayerLeftMargin, onelayerTopMargin,
				0, 0);
		OneLayerPlace.setLayoutParams(RelativeLayoutParams);
		OneLayerPlace.setBackgroundResource(R.drawable.gamepage_onelayer1);
		OneLayerPlace.setTag("LAYER1");
		OneLayerPlace.setOnClickListener(Listener);
		MainLayout.addView(OneLayerPlace);
		// The four overlay slots share one params object that is 1.5% of the width wider and
		// shifted up and left by 1% of each screen dimension. Changing that object moves all four.
		// Their add order (Dow1, Dow2, Mid, Top) is their drawing order.
		LayerOneDow1Place = new ImageView(this);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(
				(int) (onelayerWidth + ScreenWidth * 0.015), onelayerHeight);
		RelativeLayoutParams.setMargins(
				(int) (onelayerLeftMargin - ScreenWidth * 0.01),
				(int) (onelayerTopMargin - ScreenHeight * 0.01), 0, 0);
		LayerOneDow1Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneDow1Place);
		LayerOneDow2Place = new ImageView(this);
		LayerOneDow2Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneDow2Place);
		LayerOneMidPlace = new ImageView(this);
		LayerOneMidPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneMidPlace);
		LayerOneTopPlace = new ImageView(this);
		LayerOneTopPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneTopPlace);

		// two layer cake

		TwoLayerPlace = new ImageView(getBaseContext());
		int twolayerWidth = (int) (ScreenWidth * 0.25);
		int twolayerHeight = (int) (ScreenHeight * 0.27);
		int twolayerLeftMargin = (int) (plateLeftMargin + (plateWidth - twolayerWidth)
				* 0.5);
		// Example on 800x480: 200x129 at left 244+62 = 306 and top 480-129.6-168 = 182. Its
		// overlays widen and shift by 0.5% instead of tier one's 1%.
		int twolayerTopMargin = (int) (ScreenHeight - ScreenHeight * 0.27 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(twolayerWidth,
				twolayerHeight);
		RelativeLayoutParams.setMargins(twolayerLeftMargin, twolayerTopMargin,
				0, 0);
		TwoLayerPlace.setLayoutParams(RelativeLayoutParams);
		TwoLayerPlace.setBackgroundResource(R.drawable.gamepage_twolayer1);
		TwoLayerPlace.setTag("LAYER2");
		TwoLayerPlace.setOnClickListener(Listener);
		MainLayout.addView(TwoLayerPlace);
		LayerTwoDow1Place = new ImageView(this);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(
				(int) (twolayerWidth + ScreenWidth * 0.005), twolayerHeight);
		RelativeLayoutParams.setMargins(
				(int) (twolayerLeftMargin - ScreenWidth * 0.005),
				(int) (twolayerTopMargin - ScreenHeight * 0.005), 0, 0);
		LayerTwoDow1Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoDow1Place);
		LayerTwoDow2Place = new ImageView(this);
		LayerTwoDow2Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoDow2Place);
		LayerTwoMidPlace = new ImageView(this);
		LayerTwoMidPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoMidPlace);
		LayerTwoTopPlace = new ImageView(this);
		LayerTwoTopPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoTopPlace);

		// three layer cake

		ThreeLayerPlace = new ImageView(getBaseContext());
		int threelayerWidth = (int) (ScreenWidth * 0.18);
		int threelayerHeight = (int) (ScreenHeight * 0.2);
		int threelayerLeftMargin = (int) (plateLeftMargin + (plateWidth - threelayerWidth)
				* 0.5);
		// Example on 800x480: 144x96 at left 244+108 = 352 and top 480-96-168 = 216. Unlike tiers
		// one and two, its overlays reuse the tier's own params unchanged.
		int threelayerTopMargin = (int) (ScreenHeight - ScreenHeight * 0.38 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(threelayerWidth,
				threelayerHeight);
		RelativeLayoutParams.setMargins(threelayerLeftMargin,
				threelayerTopMargin, 0, 0);
		ThreeLayerPlace.setLayoutParams(RelativeLayoutParams);
		ThreeLayerPlace.setBackgroundResource(R.drawable.gamepage_threelayer1);
		ThreeLayerPlace.setTag("LAYER3");
		ThreeLayerPlace.setOnClickListener(Listener);

		LayerThreeDow1Place = new ImageView(this);
		LayerThreeDow1Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeDow1Place);
		LayerThreeDow2Place = new ImageView(this);
		LayerThreeDow2Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeDow2Place);
		LayerThreeMidPlace = new ImageView(this);
		LayerThreeMidPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeMidPlace);
		LayerThreeTopPlace = new ImageView(this);
		LayerThreeTopPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeTopPlace);

		// topper

		TopperPlace = new ImageView(getBaseContext());
		int topperWidth = (int) (ScreenWidth * 0.19);
		int topperHeight = (int) (ScreenHeight * 0.35);
		int topperLeftMargin = (int) (plateLeftMargin + (plateWidth - topperWidth)
				* 0.5);
		// Example on 800x480: 152x168 at left 244+104 = 348 and top 480-192-168 = 120. The slot
		// starts empty and gets a drawable only from a topper tap.
		int topperTopMargin = (int) (ScreenHeight - ScreenHeight * 0.4 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(topperWidth,
				topperHeight);
		RelativeLayoutParams.setMargins(topperLeftMargin, topperTopMargin, 0, 0);
		TopperPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(TopperPlace);

		// cupcake

		CupcakePlace = new ImageView(getBaseContext());
		int cupcakeWidth = (int) (ScreenWidth * 0.1);
		int cupcakeHeight = (int) (ScreenHeight * 0.21);
		// Sits 70% of the way across the plate instead of centred: 80x100 at left 244+252 = 496
		// and top (int) 311.52 = 311 in the example.
		int cupcakeLeftMargin = (int) (plateLeftMargin + plateWidth * 0.7);
		int cupcakeTopMargin = (int) (ScreenHeight - ScreenHeight * 0.351);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cupcakeWidth,
				cupcakeHeight);
		RelativeLayoutParams
				.setMargins(cupcakeLeftMargin, cupcakeTopMargin, 0, 0);
		CupcakePlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(CupcakePlace);

		// tops

		LayerOneTopPlace.bringToFront();
		LayerTwoTopPlace.bringToFront();
		LayerThreeTopPlace.bringToFront();

		// refresh/back
		RefreshButton = new ImageView(this);
		// Example: 68x67 buttons, refresh at left 636-68-4.8 = 563 and top 4, ending just left of
		// the menu edge at 636. The horizontal gaps here use ScreenHeight.
		int buttonWidth = (int) (ScreenWidth * 0.085f);
		int buttonHeight = (int) (ScreenHeight * 0.14f);
		int refreshbuttonLeftMargin = (int) (GameScrollWidthGlobal - buttonWidth - ScreenHeight * 0.01f);
		int refreshbuttonTopMargin = (int) (ScreenHeight * 0.01f);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		RelativeLayoutParams.setMargins(refreshbuttonLeftMargin,
				refreshbuttonTopMargin, 0, 0);
		RefreshButton.setLayoutParams(RelativeLayoutParams);
		RefreshButton.setBackgroundResource(R.drawable.gamepage_refreshbutton);
		RefreshButton.setOnClickListener(Listener);
		RefreshButton.setTag("REFRESH");
		MainLayout.addView(RefreshButton);

		BackButton = new ImageView(this);
		// Back sits one more button width and gap to the left: 636-136-9.6 = 490 in the example.
		int backbuttonLeftMargin = (int) (GameScrollWidthGlobal - buttonWidth * 2 - ScreenHeight * 0.02f);
		int backbuttonTopMargin = (int) (ScreenHeight * 0.01f);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(buttonWidth,
				buttonHeight);
		RelativeLayoutParams.setMargins(backbuttonLeftMargin,
				backbuttonTopMargin, 0, 0);
		BackButton.setLayoutParams(RelativeLayoutParams);
		BackButton.setBackgroundResource(R.drawable.gamepage_backbutton);
		BackButton.setOnClickListener(Listener);
		BackButton.setTag("BACK");
		MainLayout.addView(BackButton);

		TrashCan = new ImageView(this);
		trashWidth = (int) (ScreenWidth * 0.125f);
		trashHeight = (int) (ScreenHeight * 0.21f);
		// Centred in the span from the back button's left edge to the menu edge, 490 +
		// (636-490-100)*0.5 = 513, and placed under the buttons at 9.6+67 = 76.
		trashLeftMargin = (int) (backbuttonLeftMargin + (GameScrollWidthGlobal
				- backbuttonLeftMargin - trashWidth) * 0.5f);
		trashTopMargin = (int) (ScreenHeight * 0.02 + buttonHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(trashWidth,
				trashHeight);
		RelativeLayoutParams.setMargins(trashLeftMargin, trashTopMargin, 0, 0);
		TrashCan.setLayoutParams(RelativeLayoutParams);
		TrashCan.setBackgroundResource(R.drawable.gamepage_trashcan);
		// Shown only while a single item is being dragged.
		TrashCan.setVisibility(View.INVISIBLE);
		MainLayout.addView(TrashCan);

		// template

		TemplatePlace = new ImageView(getBaseContext());
		// Bottom-left area: 280x201 at left 32 and top 480-201-9.6 = 269 in the example. Empty
		// until a template is chosen.
		int templateWidth = (int) (ScreenWidth * 0.35);
		int templateHeight = (int) (ScreenHeight * 0.42);
		int templateLeftMargin = (int) (ScreenWidth * 0.04);
		int templateTopMargin = (int) (ScreenHeight - templateHeight - ScreenHeight * 0.02);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(templateWidth,
				templateHeight);
		RelativeLayoutParams.setMargins(templateLeftMargin, templateTopMargin,
				0, 0);
		TemplatePlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(TemplatePlace);

		// cloud
		Cloud = new ImageView(this);
		// Cloud and arrow start at the same point, 30% across and 15% down: 240, 72 in the
		// example.
		int cloudWidth = (int) (ScreenWidth * 0.22);
		int cloudHeight = (int) (ScreenHeight * 0.26);
		int cloudLeftMargin = (int) (ScreenWidth * 0.3);
		int cloudTopMargin = (int) (ScreenHeight * 0.15);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cloudWidth,
				cloudHeight);
		RelativeLayoutParams.setMargins(cloudLeftMargin, cloudTopMargin, 0, 0);
		Cloud.setLayoutParams(RelativeLayoutParams);
		Cloud.setVisibility(View.INVISIBLE);
		Cloud.setBackgroundResource(R.drawable.gamepage_cloud);
		MainLayout.addView(Cloud);

		// arrow
		Arrow = new ImageView(this);
		// These margins only place the arrow for its first layout; a tier tap replaces its params
		// using its measured size.
		int arrowWidth = (int) (ScreenWidth * 0.15);
		int arrowHeight = (int) (ScreenHeight * 0.26);
		int arrowLeftMargin = (int) (ScreenWidth * 0.3);
		int arrowTopMargin = (int) (ScreenHeight * 0.15);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(arrowWidth,
				arrowHeight);
		RelativeLayoutParams.setMargins(arrowLeftMargin, arrowTopMargin, 0, 0);
		Arrow.setLayoutParams(RelativeLayoutParams);
		Arrow.setVisibility(View.INVISIBLE);
		Arrow.setBackgroundResource(R.drawable.gamepage_arrow);
		MainLayout.addView(Arrow);

	}

	/**
	 * Builds the menu column as a vertical LinearLayout as tall as the screen. Its width follows
	 * the menu bitmap's aspect ratio plus 30%, and it holds the seven menu icons. Its left edge
	 * becomes GameScrollWidthGlobal, the width of the area to its left.
	 */
	private void MenuGenerator() {

		// getting handlemenu dimensions
		Bitmap OriginalBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.gamepage_menu, BitmapOptions);
		int OriginalHeight = OriginalBitmap.getHeight();
		int OriginalWidth = OriginalBitmap.getWidth();
		int MenuHeight = ScreenHeight;
		// Example: a 100x400 menu bitmap on a 480 px high screen gives 480/400*100*1.3 = 156 px,
		// placed at 800-156-8 = 636 on an 800 px wide screen.
		int MenuWidth = (int) ((float) MenuHeight / OriginalHeight
				* OriginalWidth * 1.3);
		int MenuMarginLeft = (int) (ScreenWidth - MenuWidth - ScreenWidth * 0.01);
		int MenuMarginTop = 0;
		// setting handlemenu
		MenuLayout = new LinearLayout(getBaseContext());
		RelativeLayoutParams = new RelativeLayout.LayoutParams(MenuWidth,
				MenuHeight);
		RelativeLayoutParams.setMargins(MenuMarginLeft, MenuMarginTop, 0, 0);
		MenuLayout.setLayoutParams(RelativeLayoutParams);
		MenuLayout.setOrientation(LinearLayout.VERTICAL);
		MenuLayout.setBackgroundResource(R.drawable.gamepage_menu);
		MainLayout.addView(MenuLayout);

		// getting menuicon dimensions
		OriginalBitmap = BitmapFactory.decodeResource(getResources(),
				MenuIconDrawables[0], BitmapOptions);
		OriginalHeight = OriginalBitmap.getHeight();
		OriginalWidth = OriginalBitmap.getWidth();
		// Seven icons share 93.75% of the menu height, and the rest becomes a top margin on the
		// first icon only. Example: a 480 px menu gives 64 px icons and a 16 px top margin. The 7
		// is MenuIconDrawables.length.
		int ItemHeight = (int) ((MenuHeight * 0.9375) / MenuIconDrawables.length);
		// All seven icons use the first icon's aspect ratio, and the left margin centres them in
		// the column.
		int ItemWidth = (int) ((float) ItemHeight / OriginalHeight * OriginalWidth);
		int ItemMarginLeft = (MenuWidth - ItemWidth) / 2;
		int ItemMarginTop = (MenuHeight - ItemHeight * MenuIconDrawables.length) / 2;
		Log.i("info", ItemHeight + " " + OriginalHeight);
		// setting menuicons
		for (int i = 0; i < MenuIconDrawables.length; i++) {
			MenuIcons[i] = new ImageView(getBaseContext());
			LinearLayoutParams = new LinearLayout.LayoutParams(ItemWidth,
					ItemHeight);
			LinearLayoutParams.setMargins(ItemMarginLeft, ItemMarginTop, 0, 0);
			MenuIcons[i].setLayoutParams(LinearLayoutParams);
			MenuIcons[i].setBackgroundResource(MenuIconDrawables[i]);
			MenuIcons[i].setOnClickListener(Listener);
			MenuIcons[i].setTag(TagGenerator(MenuIconDrawables[i]));
			MenuLayout.addView(MenuIcons[i]);
			// Only the first icon carries the top margin, and the others stack directly below it.
			ItemMarginTop = 0;
		}

		GameScrollWidthGlobal = MenuMarginLeft;
		MenuWidthGlobal = MenuWidth;
	}

	// turns a resource path like ".../gamepage_menuicon1.png" into "gamepage_menuicon1"
	private String TagGenerator(int id) {
		// Every icon tag comes from here, so onClick depends on the resource file name format. The
		// scan starts at length - 5, the last character before a four-character extension such as
		// .png, and walks back to the last slash. Index 0 is never read, because the loop stops
		// above it.
		int length = this.getResources().getString(id).length() - 5;
		String name = this.getResources().getString(id);
		String tag = "";
		for (int i = length; i > 0; i--) {
			if (name.charAt(i) == '/')
				break;
			tag += name.charAt(i);
		}
		return new StringBuffer(tag).reverse().toString();
	}

	/**
	 * Creates the item strip: a HorizontalScrollView 17% of the screen high, running from the left
	 * edge to the menu, with a LinearLayout row inside. A transparent view covers the same area,
	 * and a close button overlaps the strip's top-right corner. All three start GONE until
	 * OpenScroll.
	 */
	@SuppressLint("NewApi")
	private void ScrollMaker() {
		int ScrollHeight = (int) (ScreenHeight * 0.17);
		int ScrollWidth = GameScrollWidthGlobal;
		int ScrollLeftMargin = 0;
		// The bottom gap is 2.7% of the width, not the height. Example on 800x480: a 636x81 strip
		// at top 480-81-21.6 = 377.
		int ScrollTopMargin = (int) (ScreenHeight - ScrollHeight - ScreenWidth * 0.027);
		GameScroll = new HorizontalScrollView(getBaseContext());
		RelativeLayoutParams = new RelativeLayout.LayoutParams(ScrollWidth,
				ScrollHeight);
		RelativeLayoutParams.setMargins(ScrollLeftMargin, ScrollTopMargin, 0, 0);
		GameScroll.setLayoutParams(RelativeLayoutParams);
		GameScroll.setSmoothScrollingEnabled(true);
		GameScroll.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
		MainLayout.addView(GameScroll);
		GameScrollLayout = new LinearLayout(getBaseContext());
		LinearLayoutParams = new LinearLayout.LayoutParams(ScrollWidth,
				ScrollHeight);
		LinearLayoutParams.setMargins(0, 0, 0, 0);
		GameScrollLayout.setLayoutParams(LinearLayoutParams);
		// A translucent black shade behind the icons.
		GameScroll.setBackgroundColor(Color.parseColor("#60000000"));
		GameScroll.addView(GameScrollLayout);

		GameScrollBackground = new ImageView(getBaseContext());
		GameScrollBackground.setBackgroundColor(Color.parseColor("#00000000"));
		// Shares the strip's params object, so it covers exactly the same rectangle. The field
		// gets a fresh object right after, so the shared one stays unchanged.
		GameScrollBackground.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(GameScrollBackground);
		int ButtonWidth = (int) (ScreenHeight * 0.09);
		int ButtonHeight = ButtonWidth;
		// Example: a 43 px square at left 636-47.3 = 588 and top 377-21.5 = 355, so it straddles
		// the strip's top edge near its right end.
		int ButtonLeftMargin = (int) (ScrollWidth - ButtonWidth * 1.1);
		int ButtonTopMargin = (int) (ScrollTopMargin - ButtonWidth * 0.5);
		CloseButton = new ImageView(getBaseContext());
		CloseButton.setBackgroundResource(R.drawable.gamepage_closebutton);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(ButtonWidth,
				ButtonHeight);
		RelativeLayoutParams.setMargins(ButtonLeftMargin, ButtonTopMargin, 0, 0);
		CloseButton.setLayoutParams(RelativeLayoutParams);
		CloseButton.setOnClickListener(Listener);
		CloseButton.setTag("close");
		MainLayout.addView(CloseButton);
		GameScroll.bringToFront();
		CloseButton.bringToFront();

		// hiding objects

		GameScroll.setVisibility(View.GONE);
		GameScrollBackground.setVisibility(View.GONE);
		CloseButton.setVisibility(View.GONE);
		// Must be set before ScrollItemsExtractor sizes any icon.
		GameScrollHeightGlobal = ScrollHeight;
	}

	/**
	 * Shows the strip and grows it horizontally from zero over 500 ms, pivoting on its right edge
	 * so it unrolls leftward, while the close button fades in. It does not fill the strip; callers
	 * run ScrollFiller first.
	 */
	private void OpenScroll() {
		ScaleAnimation ScaleAnimation1 = new ScaleAnimation(0f, 1f, 1f, 1f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		int Duration = 500;
		ScaleAnimation1.setDuration(Duration);
		GameScroll.setVisibility(View.VISIBLE);
		GameScroll.startAnimation(ScaleAnimation1);
		ScaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation a) {

			}

			public void onAnimationRepeat(Animation a) {
			}

			public void onAnimationEnd(Animation a) {

			}
		});
		AlphaAnimation AlphaAnimation1 = new AlphaAnimation(0, 1);
		AlphaAnimation1.setDuration(Duration);
		CloseButton.setVisibility(View.VISIBLE);
		CloseButton.startAnimation(AlphaAnimation1);
	}

	/**
	 * Shrinks the strip toward its right edge, fades the close button and sets both GONE. It then
	 * resets LastMenuClick and the three tier flags, so any menu or tier tap opens a strip again.
	 */
	private void CloseScroll() {
		ScaleAnimation ScaleAnimation1 = new ScaleAnimation(1f, 0f, 1f, 1f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		int Duration = 500;
		ScaleAnimation1.setDuration(Duration);
		GameScroll.startAnimation(ScaleAnimation1);
		GameScroll.setVisibility(View.GONE);
		AlphaAnimation AlphaAnimation1 = new AlphaAnimation(1, 0);
		AlphaAnimation1.setDuration(Duration);
		CloseButton.startAnimation(AlphaAnimation1);
		CloseButton.setVisibility(View.GONE);
		LastMenuClick = 0;
		isLayer1Open = false;
		isLayer2Open = false;
		isLayer3Open = false;
	}

	/**
	 * Creates one ImageView per drawable at the same index. Each is 80% of the strip height, keeps
	 * its drawable's aspect ratio, is vertically centred, and gets the shared listener and a
	 * TagGenerator tag. Example: an 81 px strip gives 64 px icons with an 8 px top margin. setId
	 * runs only for a positive ID.
	 */
	private void ScrollItemsExtractor(ImageView[] icons, int[] images, int ID) {
		for (int i = 0; i < images.length; i++) {
			Bitmap OriginalBitmap = BitmapFactory.decodeResource(getResources(),
					images[i], BitmapOptions);
			int OriginalHeight = OriginalBitmap.getHeight();
			int OriginalWidth = OriginalBitmap.getWidth();
			int IconHeight = (int) (GameScrollHeightGlobal * 0.8);
			int IconWidth = (int) ((float) IconHeight / OriginalHeight * OriginalWidth);
			int IconTopMargin = (int) ((GameScrollHeightGlobal - IconHeight) / 2f);
			LinearLayoutParams = new LinearLayout.LayoutParams(IconWidth,
					IconHeight);
			LinearLayoutParams.setMargins(0, IconTopMargin, 0, 0);
			icons[i] = new ImageView(getBaseContext());
			icons[i].setLayoutParams(LinearLayoutParams);
			icons[i].setBackgroundResource(images[i]);
			icons[i].setOnClickListener(Listener);
			icons[i].setTag(TagGenerator(images[i]));
			if (ID > 0)
				icons[i].setId(ID);
		}
	}

	/**
	 * Replaces the strip's contents with icons and puts a divider after every icon except the
	 * last, so n icons get n-1 dividers. It then scrolls back to the start.
	 */
	private void ScrollFiller(ImageView[] icons) {
		if (GameScrollLayout != null) {
			// Clearing first is needed because the icon views are reused, and adding a view that
			// still has a parent throws IllegalStateException.
			if (GameScrollLayout.getChildCount() > 0)
				GameScrollLayout.removeAllViews();
		}
		GameScroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
		for (int i = 0; i < icons.length; i++) {
			GameScrollLayout.addView(icons[i]);
			if (i != icons.length - 1) {
				ImageView line = new ImageView(getBaseContext());
				line.setBackgroundResource(R.drawable.gamepage_line);
				LinearLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						GameScrollHeightGlobal);
				LinearLayoutParams.setMargins(0, 0, 0, 0);
				line.setLayoutParams(LinearLayoutParams);
				GameScrollLayout.addView(line);
			}
		}
	}

	/**
	 * Looks up a drawable by name at run time and sets it on target. getIdentifier returns 0 when
	 * no drawable matches, and a background resource of 0 removes the background; callers rely on
	 * this to clear a slot. Example: gamepage_onelayer3 puts that drawable on the tier-one slot.
	 */
	private void TargetChanger(ImageView target, String link) {
		int LINK = getApplicationContext().getResources().getIdentifier(
				"drawable/" + link, null,
				getApplicationContext().getPackageName());
		Log.i("bzzzz", LINK+"");
		target.setBackgroundResource(LINK);
	}

	/**
	 * Resets each icon to its plain drawable by index, clearing any highlight before one icon is
	 * marked again. view and draws must have the same length and order.
	 */
	private void FixMenuSelects(ImageView[] view, int[] draws) {
		for (int i = 0; i < view.length; i++) {
			view[i].setBackgroundResource(draws[i]);
		}
	}

	private void FixLayerMenuSelects(ImageView[] view, int[] draws) {
		for (int i = 0; i < view.length; i++) {
			view[i].setBackgroundResource(draws[i]);
		}
	}

	/**
	 * Copies one tier's layer views into LayerAllIcons in group order (beze, cream, middle,
	 * balls), 25 entries in all. A check other than 1, 2 or 3 leaves the array unchanged. The
	 * entries are the tier's own views, so highlights set in the strip belong to that tier.
	 */
	private void LayerAllIcons(int check) {
		int j = 0;
		if (check == 1) {
			for (int i = 0; i < ScrollLayerBezeDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerOneBeze[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerCreamDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerOneCream[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerMiddleDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerOneMiddle[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerBallsDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerOneBalls[i];
				j++;
			}

		}
		if (check == 2) {
			for (int i = 0; i < ScrollLayerBezeDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerTwoBeze[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerCreamDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerTwoCream[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerMiddleDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerTwoMiddle[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerBallsDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerTwoBalls[i];
				j++;
			}

		}
		if (check == 3) {
			for (int i = 0; i < ScrollLayerBezeDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerThreeBeze[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerCreamDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerThreeCream[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerMiddleDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerThreeMiddle[i];
				j++;
			}
			for (int i = 0; i < ScrollLayerBallsDrawables.length; i++) {
				LayerAllIcons[j] = ScrollLayerThreeBalls[i];
				j++;
			}

		}
	}
	
	/**
	 * Creates the princess view at the top-left, 30% of the width and the full height, lifts the
	 * template, ad, strip and close button above it, and starts the princess timer. onClick
	 * recognises it by id 517. Its tag is the activity itself, so none of onClick's tag-name
	 * branches match it.
	 */
	void princes_button() {

		_image_princes = new ImageView(this);

		_image_princes.setId(517);
		_image_princes
				.setBackgroundResource(R.drawable.gamepage_princess1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) (ScreenWidth * 0.3), ScreenHeight);
		lp.setMargins(0, 0, 0, 0);
		_image_princes.setLayoutParams(lp);

		_image_princes.setOnClickListener(this);
		_image_princes.setTag(this);

		MainLayout.addView(_image_princes);

		TemplatePlace.bringToFront();
		adView.bringToFront();
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		princes();

		Log.d("kisss", Integer.toString(kiss_total));

	}
	
	// swaps the princess frames on a fast tick counter
	void princes() {

		// Each tick hops to the UI thread, so view changes and the shared counters are touched
		// from one thread only.
		mTimerTask_princes = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						if (T2_Global == true) {
							// State 0 shows frame 1 and state 1 shows frame 2. State 2 is entered
							// only from the princess tap. Each branch resets princes_ticks, so the
							// next modulo test counts from a known value.
							if (princes_count == 0) {
								if (princes_ticks % 220 == 0) {
									princes_ticks = 1;
									CakeTwo.this._image_princes.setBackgroundResource(R.drawable.gamepage_princess2);
									princes_count = 1;
								}
							} else if (princes_count == 1) {
								if (princes_ticks % 50 == 0) {
									princes_ticks = 0;
									CakeTwo.this._image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
									princes_count = 0;
								}
							}

							else if (princes_count == 2) {
								// kiss_pose_ticks is the divisor here, so it must be non-zero whenever
								// princes_count is 2. The princess tap sets it to 300 before
								// switching to this state, and kiss_stop sets it back to 0 only
								// when a kiss run has fully ended.
								if (princes_ticks % kiss_pose_ticks == 0) {
									princes_ticks = 1;
									CakeTwo.this._image_princes
											.setBackgroundResource(R.drawable.gamepage_princess1);
									princes_count = 0;
								}
							}

							// Incremented after the tests, so a branch's reset value is already
							// one higher when the next tick tests it.
							princes_ticks++;
						} else {
							mTimerTask_princes.cancel();
						}

					}
				});
			}
		};
		// Ticks every 5 ms and hops to the UI thread, so princes_ticks counts ticks. Frame 2
		// appears when the count reaches a multiple of 220, about 1.1 s nominal. Frame 1 returns
		// about 49 ticks later, about 0.25 s. After a tap, state 2 keeps the tapped frame for
		// kiss_pose_ticks ticks, and 300 ticks is about 1.5 s. Since princes_ticks starts at 0, the very
		// first tick already switches to frame 2.
		tim_princes.scheduleAtFixedRate(mTimerTask_princes, 0, 5);

	}


	/**
	 * Every tappable view lands here. The branches are separate ifs, so one tap runs every branch
	 * whose test matches. Most branches test CHECK, the tag with its digits removed, which names
	 * the item family; the digits pick the item, and layer icons are told apart by ids 111 to 444.
	 */
	@Override
	public void onClick(View v) {

		// Starts a new ChooseCake, sets its flag, removes this button's listener and finishes this
		// screen.
		if (v.getTag().equals("BACK")) {
			Intent setIntent = new Intent(this,ChooseCake.class);
			startActivity(setIntent);
			ChooseCake.C_Global = true;
			BackButton.setOnClickListener(null);
			finish();
		}
		// Restarts the screen as a fresh CakeTwo, which discards every choice, then finishes this
		// one.
		if (v.getTag().equals("REFRESH")) {
			Intent setIntent = new Intent(this,CakeTwo.class);
			startActivity(setIntent);
			RefreshButton.setOnClickListener(null);
			finish();
		}
		
		if (v.getId() == 517) {
			Log.d("id", Integer.toString(_image_princes.getId()));

			if (b_stop == true) {
				Log.d("b_true", Integer.toString(1));

				// kiss_total only changes in steps of 18, and this guard stops growth at 72. Kiss
				// indexes therefore stay below the 145 views prepared by kiss_create.
				if (kiss_total < 72) {

					// Each counted tap resets the tapped-frame hold to 300 ticks.
					if (kiss_pose_ticks < 2400) {
						kiss_pose_ticks = 300;
					}

					// A tap during a running burst adds 18 more kisses. kiss_func is already
					// ticking and keeps going until kiss_shown reaches the new total. Example: one
					// starting tap and three taps during the run give 18, 36, 54 and 72.
					if (kiss_total >= 18) {

						kiss_total = kiss_total + 18;
						Log.d("kissss ++", Integer.toString(kiss_total));
					}

				}

				// First tap of a run. State 2 holds the tapped frame for kiss_pose_ticks ticks, and 18
				// kisses are queued.
				if (kiss_total == 0) {
					princes_ticks = 1;
					princes_count = 2;
						kiss_total = kiss_total + 18;
					Log.d("ekaaaaaaaaa", Integer.toString(0));

					kiss_func();
				}

				// Shows the tapped frame; state 2 in princes returns it to frame 1 after
				// kiss_pose_ticks ticks.
				CakeTwo.this._image_princes.setBackgroundResource(R.drawable.gamepage_princess3);

			} 
		}

		// Removing the digits 0 to 9 from the tag gives the family name; gamepage_topper25icon
		// becomes gamepage_toppericon.
		String TAG = v.getTag().toString();
		String COMPARE = TAG;
		for (int i = 0; i <= 9; i++) {
			COMPARE = COMPARE.replaceAll(i + "", "");
		}
		String CHECK = COMPARE;
		// For a menu icon, removing the family name from the tag leaves only its number;
		// gamepage_menuicon4 leaves 4.
		if (COMPARE.equals("gamepage_menuicon")) {
			COMPARE = TAG.replaceAll(COMPARE, "");
			if (COMPARE.equals("1") && LastMenuClick != 1) {
				ScrollFiller(ScrollLayerThree);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if (COMPARE.equals("2") && LastMenuClick != 2) {
				ScrollFiller(ScrollTopper);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if (COMPARE.equals("3") && LastMenuClick != 3) {
				ScrollFiller(ScrollSingle);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			// Menu 4 opens the layer strip of the tier tapped last. Before any tier tap it shows
			// the cloud instead, pulsing between 100% and 110% without end.
			if (COMPARE.equals("4") && LastMenuClick != 4
					&& currentLayer.equals("ONE")) {
				LayerAllIcons(1);
				ScrollFiller(LayerAllIcons);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				// Clearing the cloud's drawable hides the hint once a layer strip opens, without
				// changing its visibility.
				Cloud.setBackgroundResource(0);
			}
			if (COMPARE.equals("4") && LastMenuClick != 4
					&& currentLayer.equals("TWO")) {
				LayerAllIcons(2);
				ScrollFiller(LayerAllIcons);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				Cloud.setBackgroundResource(0);
			}
			if (COMPARE.equals("4") && LastMenuClick != 4
					&& currentLayer.equals("THREE")) {
				LayerAllIcons(3);
				ScrollFiller(LayerAllIcons);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				Cloud.setBackgroundResource(0);
			}
			// LastMenuClick becomes 4 even though no strip opens, so further taps on menu 4 do
			// nothing until another menu or CloseScroll changes it.
			if (COMPARE.equals("4") && LastMenuClick != 4
					&& currentLayer.equals("NULL")) {
				Log.i("NULL", "NULL");
				Cloud.setVisibility(View.VISIBLE);
				ScaleAnimation cloudscale = new ScaleAnimation(1f, 1.1f, 1f,
						1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				cloudscale.setRepeatMode(Animation.REVERSE);
				cloudscale.setRepeatCount(Animation.INFINITE);
				cloudscale.setDuration(500);
				Cloud.startAnimation(cloudscale);
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if (COMPARE.equals("5") && LastMenuClick != 5) {
				ScrollFiller(ScrollCupcake);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if (COMPARE.equals("6") && LastMenuClick != 6) {
				ScrollFiller(ScrollPlate);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			// Menu 7 opens the settings strip, whose icons are handled near the end of this
			// method.
			if (COMPARE.equals("7") && LastMenuClick != 7) {
				ScrollFiller(ScrollSettings);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
		}
		Log.i("compare", CHECK);
		// Picks one cake shape for all three tiers by rewriting the name: gamepage_threelayer3icon
		// gives gamepage_onelayer3, gamepage_twolayer3 and gamepage_threelayer3. There is no
		// toggle-off; the tapped icon is highlighted after all of them are reset.
		if (CHECK.equals("gamepage_threelayericon")) {
			String cake = TAG.replace("icon", "");
			TargetChanger(OneLayerPlace, cake.replace("three", "one"));
			TargetChanger(TwoLayerPlace, cake.replace("three", "two"));
			TargetChanger(ThreeLayerPlace, cake);
			FixMenuSelects(ScrollLayerThree, ScrollLayerThreeDrawables);
			int LINK = getApplicationContext().getResources().getIdentifier(
					"drawable/" + TAG + "selected", null,
					getApplicationContext().getPackageName());
			v.setBackgroundResource(LINK);
		}
		// Tapping the selected topper again clears the slot and its highlight; tapping any other
		// topper replaces it.
		if (CHECK.equals("gamepage_toppericon")) {
			if (currentTopper.equals(v.getTag().toString())) {
				FixMenuSelects(ScrollTopper, ScrollTopperDrawables);
				TargetChanger(TopperPlace, "");
				int LINK = getApplicationContext().getResources().getIdentifier(
						"drawable/" + TAG.replace("selected", ""), null,
						getApplicationContext().getPackageName());
				v.setBackgroundResource(LINK);
				currentTopper = "";
			} else {
				FixMenuSelects(ScrollTopper, ScrollTopperDrawables);
				TargetChanger(TopperPlace, TAG.replace("icon", ""));
				int LINK = getApplicationContext().getResources().getIdentifier(
						"drawable/" + TAG + "selected", null,
						getApplicationContext().getPackageName());
				v.setBackgroundResource(LINK);
				currentTopper = v.getTag().toString();
			}

		}
		// Each tap adds a new draggable copy and keeps the earlier ones. These are the only views
		// given the touch listener. The size is 20% by 10% of the screen width, and each margin is
		// a random 100 to 199 px.
		if (CHECK.equals("gamepage_singleicon")) {
			ImageView single = new ImageView(this);
			int singleWidth = (int) (ScreenWidth * 0.2);
			int singleHeight = (int) (ScreenWidth * 0.1);
			int singleLeftMargin = (int) (100 + Math.random() * 100);
			int singleTopMargin = (int) (100 + Math.random() * 100);
			Log.i("CORDS", singleLeftMargin + " " + singleTopMargin);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(singleWidth,
					singleHeight);
			RelativeLayoutParams.setMargins(singleLeftMargin, singleTopMargin,
					0, 0);
			single.setLayoutParams(RelativeLayoutParams);
			single.setOnTouchListener(this);
			int LINK = getApplicationContext().getResources().getIdentifier(
					"drawable/" + TAG, null,
					getApplicationContext().getPackageName());
			single.setBackgroundResource(LINK);
			single.bringToFront();
			GameScroll.bringToFront();
			CloseButton.bringToFront();
			MainLayout.addView(single);
		}
		// A tier tap makes that tier the target of the layer strip. It moves the arrow beside the
		// tier, points the four Target slots at the tier's overlays and opens its 25 layer icons.
		if (v.getTag().equals("LAYER1") && !isLayer1Open) {
			Arrow.setVisibility(View.VISIBLE);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(
					Arrow.getWidth(), Arrow.getHeight());
			RelativeLayoutParams.setMargins(Arrow.getLeft(),
					(int) (OneLayerPlace.getTop() + v.getHeight() * 0.2), 0, 0);
			Arrow.setLayoutParams(RelativeLayoutParams);
			isLayer1Open = true;
			isLayer2Open = false;
			isLayer3Open = false;
			TargetTopPlace = LayerOneTopPlace;
			TargetMidPlace = LayerOneMidPlace;
			TargetDow1Place = LayerOneDow1Place;
			TargetDow2Place = LayerOneDow2Place;
			currentLayer = "ONE";
			LayerAllIcons(1);
			ScrollFiller(LayerAllIcons);
			OpenScroll();
			LastMenuClick = 4;
			Log.i("YES", "TAKNEM");
			Cloud.setBackgroundResource(0);
		} else if (v.getTag().equals("LAYER2") && !isLayer2Open) {
			Arrow.setVisibility(View.VISIBLE);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(
					Arrow.getWidth(), Arrow.getHeight());
			RelativeLayoutParams.setMargins(Arrow.getLeft(), TwoLayerPlace.getTop(),
					0, 0);
			Arrow.setLayoutParams(RelativeLayoutParams);
			isLayer1Open = false;
			isLayer2Open = true;
			isLayer3Open = false;
			TargetTopPlace = LayerTwoTopPlace;
			TargetMidPlace = LayerTwoMidPlace;
			TargetDow1Place = LayerTwoDow1Place;
			TargetDow2Place = LayerTwoDow2Place;
			currentLayer = "TWO";
			LayerAllIcons(2);
			ScrollFiller(LayerAllIcons);
			OpenScroll();
			LastMenuClick = 4;
			Log.i("YES", "MEJTEXNEM");
			Cloud.setBackgroundResource(0);
		} else if (v.getTag().equals("LAYER3") && !isLayer3Open) {
			Arrow.setVisibility(View.VISIBLE);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(
					Arrow.getWidth(), Arrow.getHeight());
			RelativeLayoutParams.setMargins(Arrow.getLeft(),
					(int) (ThreeLayerPlace.getTop() - v.getHeight() * 0.3), 0, 0);
			Arrow.setLayoutParams(RelativeLayoutParams);
			// Tier three removes the cloud from the layout entirely, while tiers one and two only
			// clear its drawable.
			MainLayout.removeView(Cloud);
			Cloud.setVisibility(View.GONE);
			isLayer1Open = false;
			isLayer2Open = false;
			isLayer3Open = true;
			TargetTopPlace = LayerThreeTopPlace;
			TargetMidPlace = LayerThreeMidPlace;
			TargetDow1Place = LayerThreeDow1Place;
			TargetDow2Place = LayerThreeDow2Place;
			currentLayer = "THREE";
			LayerAllIcons(3);
			ScrollFiller(LayerAllIcons);
			OpenScroll();
			LastMenuClick = 4;
			Log.i("YES", "VEREVNEM");
			Cloud.setBackgroundResource(0);
		}
		// Beze icons (id 111) go to the Top overlay and index 0 of the tier's record. Each tier
		// branch resets only that tier's beze icons, so other tiers keep their highlights. Tapping
		// the recorded icon again clears the slot and the record.
		if (CHECK.equals("gamepage_layericon") && v.getId() == 111) {
			if (currentLayer.equals("ONE")) {
				if (v.getTag().equals(selectedLayers1[0])) {
					FixLayerMenuSelects(ScrollLayerOneBeze,
							ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[0] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerOneBeze,
							ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[0] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("TWO")) {
				if (v.getTag().equals(selectedLayers2[0])) {
					FixLayerMenuSelects(ScrollLayerTwoBeze,
							ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[0] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerTwoBeze,
							ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[0] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("THREE")) {
				if (v.getTag().equals(selectedLayers3[0])) {
					FixLayerMenuSelects(ScrollLayerThreeBeze,
							ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[0] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerThreeBeze,
							ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[0] = (String) v.getTag();
				}
			}
		}
		// Cream icons (id 222) go to the Mid overlay and index 1, with the same toggle as the beze
		// branch.
		if (CHECK.equals("gamepage_layericon") && v.getId() == 222) {
			if (currentLayer.equals("ONE")) {
				if (v.getTag().equals(selectedLayers1[1])) {
					FixLayerMenuSelects(ScrollLayerOneCream,
							ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[1] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerOneCream,
							ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[1] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("TWO")) {
				if (v.getTag().equals(selectedLayers2[1])) {
					FixLayerMenuSelects(ScrollLayerTwoCream,
							ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[1] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerTwoCream,
							ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[1] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("THREE")) {
				if (v.getTag().equals(selectedLayers3[1])) {
					FixLayerMenuSelects(ScrollLayerThreeCream,
							ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[1] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerThreeCream,
							ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[1] = (String) v.getTag();
				}
			}
		}
		// Middle icons (id 333) go to Dow1, the lowest overlay, and index 2.
		if (CHECK.equals("gamepage_layericon") && v.getId() == 333) {
			if (currentLayer.equals("ONE")) {
				if (v.getTag().equals(selectedLayers1[2])) {
					FixLayerMenuSelects(ScrollLayerOneMiddle,
							ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[2] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerOneMiddle,
							ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[2] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("TWO")) {
				if (v.getTag().equals(selectedLayers2[2])) {
					FixLayerMenuSelects(ScrollLayerTwoMiddle,
							ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[2] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerTwoMiddle,
							ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[2] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("THREE")) {
				if (v.getTag().equals(selectedLayers3[2])) {
					FixLayerMenuSelects(ScrollLayerThreeMiddle,
							ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[2] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerThreeMiddle,
							ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[2] = (String) v.getTag();
				}
			}
		}
		// Balls icons (id 444) go to Dow2, which draws above Dow1 and below Mid, and index 3.
		if (CHECK.equals("gamepage_layericon") && v.getId() == 444) {
			if (currentLayer.equals("ONE")) {
				if (v.getTag().equals(selectedLayers1[3])) {
					FixLayerMenuSelects(ScrollLayerOneBalls,
							ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[3] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerOneBalls,
							ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers1[3] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("TWO")) {
				if (v.getTag().equals(selectedLayers2[3])) {
					FixLayerMenuSelects(ScrollLayerTwoBalls,
							ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[3] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerTwoBalls,
							ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers2[3] = (String) v.getTag();
				}
			}
			if (currentLayer.equals("THREE")) {
				if (v.getTag().equals(selectedLayers3[3])) {
					FixLayerMenuSelects(ScrollLayerThreeBalls,
							ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, "");
					int LINK = getApplicationContext().getResources()
							.getIdentifier(
									"drawable/" + TAG.replace("selected", ""),
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[3] = "";
				} else {
					FixLayerMenuSelects(ScrollLayerThreeBalls,
							ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, TAG.replace("icon", ""));
					int LINK = getApplicationContext().getResources()
							.getIdentifier("drawable/" + TAG + "selected",
									null,
									getApplicationContext().getPackageName());
					v.setBackgroundResource(LINK);
					selectedLayers3[3] = (String) v.getTag();
				}
			}
		}
		// Same toggle as the topper: a second tap on the selected cupcake empties the cupcake
		// slot.
		if (CHECK.equals("gamepage_cupcakeicon")) {
			if (currentCupcake.equals(v.getTag().toString())) {
				FixMenuSelects(ScrollCupcake, ScrollCupcakeDrawables);
				TargetChanger(CupcakePlace, "");
				int LINK = getApplicationContext().getResources().getIdentifier(
						"drawable/" + TAG.replace("selected", ""), null,
						getApplicationContext().getPackageName());
				v.setBackgroundResource(LINK);
				currentCupcake = "";
			} else {
				FixMenuSelects(ScrollCupcake, ScrollCupcakeDrawables);
				TargetChanger(CupcakePlace, TAG.replace("icon", ""));
				int LINK = getApplicationContext().getResources().getIdentifier(
						"drawable/" + TAG + "selected", null,
						getApplicationContext().getPackageName());
				v.setBackgroundResource(LINK);
				currentCupcake = v.getTag().toString();
			}

		}
		// Plates have no toggle-off. A tap always sets a plate and highlights its icon, so some
		// plate is always shown.
		if (CHECK.equals("gamepage_plateicon")) {
			FixMenuSelects(ScrollPlate, ScrollPlateDrawables);
			int LINK = getApplicationContext().getResources().getIdentifier(
					"drawable/" + TAG + "selected", null,
					getApplicationContext().getPackageName());
			v.setBackgroundResource(LINK);
			TargetChanger(PlatePlace, TAG.replace("icon", ""));
		}
		// Same toggle as the topper, applied to the template area at the bottom left.
		if (CHECK.equals("gamepage_templateicon")) {
			if (currentTemplate.equals(v.getTag().toString())) {
				FixMenuSelects(ScrollTemplate, ScrollTemplateDrawables);
				TargetChanger(TemplatePlace, "");
				int LINK = getApplicationContext().getResources().getIdentifier(
						"drawable/" + TAG.replace("selected", ""), null,
						getApplicationContext().getPackageName());
				v.setBackgroundResource(LINK);
				currentTemplate = "";
			} else {
				FixMenuSelects(ScrollTemplate, ScrollTemplateDrawables);
				TargetChanger(TemplatePlace, TAG.replace("icon", ""));
				int LINK = getApplicationContext().getResources().getIdentifier(
						"drawable/" + TAG + "selected", null,
						getApplicationContext().getPackageName());
				v.setBackgroundResource(LINK);
				currentTemplate = v.getTag().toString();
			}

		}
		// settings1 opens the template strip and sets LastMenuClick to -1, which matches no menu
		// number, so any later menu tap reopens its strip.
		if (CHECK.equals("gamepage_settingsicon")) {
			if (TAG.equals("gamepage_settings1icon")) {
				ScrollFiller(ScrollTemplate);
				OpenScroll();
				LastMenuClick = -1;
			}
			// The dialog appears only if saveIamge reported success; on failure it has already
			// shown a toast.
			if (TAG.equals("gamepage_settings2icon")) {
				Saver();
				if (sucess)
					SaveDialog();
			}
			if (TAG.equals("gamepage_settings3icon")) {
				
				Share();
			}
		}
		// close is the tag of the strip's close button.
		if (v.getTag().equals("close")) {
			CloseScroll();
		}
	}

	void Share(){
		Saver();
		if (!sucess)
			return;
		Uri imageUri = Uri.parse("file://"+file.getAbsolutePath());
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setType("image/jpeg");
		intent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
		startActivity(Intent.createChooser(intent, "Share"));
	}
	/**
	 * Builds the 145 kiss views ahead of time without adding them to the layout. Each gets id 1567
	 * plus its index and the same start box, 5.6% by 7.9% of the screen at 10% across and 40%
	 * down: 44x37 at 80, 192 on 800x480.
	 */
	void kiss_create() {

		for (int i = 0; i < 145; i++) {
			_image_kiss[i] = new ImageView(this);

			_image_kiss[i].setId(i + 1567);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) ((float) ScreenWidth * 0.056f), (int) ((float) ScreenHeight * 0.079f));

			lp.setMargins((int) ((float) ScreenWidth * 0.1f),
					(int) ((float) ScreenHeight * 0.4f), 0,
					0);
			_image_kiss[i].setLayoutParams(lp);

		}

	}

	// adds one flying kiss per tick until kiss_total of them have been shown
	void kiss_func() {
		// Ticks every 50 ms starting at 0 ms, each time on the UI thread, so it shares kiss_shown
		// and kiss_total with onClick and kiss_stop without other locking.
		mTimerTask_kissCount = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (T2_Global == true) {

							// Adds one kiss per 50 ms tick. kiss_shown is both the number already
							// shown and the index of the next view, so kiss_total must never exceed
							// the 145 views in _image_kiss.
							if (kiss_shown < kiss_total) {
								
								_image_kiss[kiss_shown]
										.setBackgroundResource(R.drawable.kiss);

								// Each kiss is added to the layout only here, so it is present
								// only while it animates; kiss_stop removes it again.
								MainLayout.addView(_image_kiss[kiss_shown]);

								AlphaAnimation AlphaAnim_Kiss = new AlphaAnimation(
										0.9f, 0.0f);
								AlphaAnim_Kiss.setDuration(animduration);

								// No pivot is given, so each kiss grows from nothing to four times
								// its size about its top-left corner.
								ScaleAnimation ScaleAnim_Kiss = new ScaleAnimation(
										0.0f, 4.0f, 0.0f, 4.0f);

								ScaleAnim_Kiss.setDuration(animduration);

								int x;

								int y;

								// Random end offset from the kiss's laid-out position, with x and
								// y each in ScreenWidth - ScreenHeight minus [0, ScreenHeight]:
								// -480 to 319 on 800x480. Kisses can therefore fly in any
								// direction.
								x = ran.nextInt(ScreenWidth) - ScreenHeight;

								y = ran.nextInt(ScreenWidth) - ScreenHeight;
								
								// The start offset is 1% of each screen dimension, just right of
								// and below the laid-out position.
								int X = (int) ((float) ScreenWidth * 0.01f);
								int Y = (int) ((float) ScreenHeight * 0.01f);
								TranslateAnimation TranslateAnim_kiss = new TranslateAnimation(
										X, x, Y, y);
								TranslateAnim_kiss.setDuration(animduration);

								// A new set per kiss combines the move, growth and fade with one
								// shared interpolator; all three last animduration.
								anim = new AnimationSet(true);

								anim.addAnimation(TranslateAnim_kiss);
								anim.addAnimation(ScaleAnim_Kiss);
								anim.addAnimation(AlphaAnim_Kiss);
								_image_kiss[kiss_shown].startAnimation(anim);

								kiss_shown++;

								// The removal run is scheduled once, by the first kiss. Later
								// ticks see kiss_shown above 1 and skip this.
								if (kiss_shown == 1) {
									kiss_stop();

								}

							} else {
								// Every queued kiss is now shown; setting b_stop false makes
								// princess taps ignored until kiss_stop finishes.
								mTimerTask_kissCount.cancel();
								 b_stop=false;
							}
						} else {
							mTimerTask_kissCount.cancel();
						}
					}
				});
			}
		};

		tim_kissCount.scheduleAtFixedRate(mTimerTask_kissCount, 0, 50);

	}

	// removes the kisses again and resets the counters when done
	void kiss_stop() {
		// Removes kisses in the order they were added, one every 50 ms after an initial delay of
		// animduration. It is started on the tick that showed the first kiss, so kiss i is added
		// at about 50*i ms and removed at about 1300 + 50*i ms, one animation length later. It
		// keeps going if onClick raises kiss_total meanwhile.
		mTimerTask_stop = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (kiss_removed < kiss_total) {

							MainLayout.removeView(_image_kiss[kiss_removed]);
							kiss_removed++;
						} else {
							mTimerTask_stop.cancel();
							
							// Resets what the next princess tap relies on. kiss_total back at 0 lets
							// the next tap start a new run, and b_stop true accepts taps again.
							kiss_shown = 0;
							kiss_total = 0;
							kiss_removed = 0;
							kiss_pose_ticks = 0;
							b_stop = true;
						}
					}
				});
			}
		};

		tim_stop.schedule(mTimerTask_stop, animduration, 50);

	}

	/**
	 * Hides the strip, menu, close, refresh and back views, saves MainLayout's drawing cache
	 * through saveIamge, then sets those five views VISIBLE whatever their state was before. The
	 * princess, the ad and dragged items are not hidden.
	 */
	private void Saver() {
		GameScroll.setVisibility(View.INVISIBLE);
		MenuLayout.setVisibility(View.INVISIBLE);
		CloseButton.setVisibility(View.INVISIBLE);
		RefreshButton.setVisibility(View.INVISIBLE);
		BackButton.setVisibility(View.INVISIBLE);
		Bitmap bitmap = MainLayout.getDrawingCache();
		saveIamge(bitmap);
		GameScroll.setVisibility(View.VISIBLE);
		MenuLayout.setVisibility(View.VISIBLE);
		CloseButton.setVisibility(View.VISIBLE);
		RefreshButton.setVisibility(View.VISIBLE);
		BackButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to a folder under the public Pictures directory,
	 * named Image-n.jpg with n from 0 to 9999, replacing any file with that name. On success it
	 * asks the media scanner to index the file and sets sucess; any exception shows a toast and
	 * sets sucess false. try-with-resources closes the stream on both paths.
	 */
	private void saveIamge(Bitmap finalBitmap) {
		root = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString();
		File myDir = new File(root + "/Princess Cakes Christmas Edition");
		// If the folder cannot be created, opening the stream throws and the catch below handles
		// it.
		myDir.mkdirs();
		Random generator = new Random();
		int n = 10000;
		n = generator.nextInt(n);
		fname = "Image-" + n + ".jpg";
		file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		try (FileOutputStream out = new FileOutputStream(file)) {
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(file)));
			sucess=true;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Unfortunately failed to save",
					Toast.LENGTH_SHORT).show();
			sucess=false;
		}
	}

	/**
	 * Plain confirmation whose Ok button only dismisses it.
	 */
	public void SaveDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Success");
		alert.setIcon(R.drawable.gamepage_settings2icon);
		alert.setMessage("Image saved to library");
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		alert.show();
	}

	/**
	 * Drags the single items added from the single strip. Returning true for every event keeps
	 * this view receiving the move and up events of the same gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The trash can shows only while an item is held.
			TrashCan.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates become MainLayout margins, with the finger at the item's
			// bottom centre. Example: a 160x80 item held at raw 10, 50 is clamped to x 36
			// (80*9/20) and y 80, giving margins -44 and 0. On the right, x stops at 636-40 = 596.
			int x_cord = (int) event.getRawX();
			int y_cord = (int) event.getRawY();
			int halfWidth = (int) (v.getWidth() * 0.5f);
			int halfHeight = (int) (v.getHeight() * 0.5f);
			if (x_cord > ScreenWidth)
				x_cord = ScreenWidth;
			if (y_cord > ScreenHeight)
				y_cord = ScreenHeight;
			if (x_cord - (halfWidth * 9 / 20) < 0)
				x_cord = halfWidth * 9 / 20;
			if (y_cord - (halfHeight * 2) < 0)
				y_cord = halfHeight * 2;

			if (x_cord > GameScrollWidthGlobal - halfWidth / 2)
				x_cord = GameScrollWidthGlobal - halfWidth / 2;

			layoutParams.leftMargin = x_cord - halfWidth;
			layoutParams.topMargin = y_cord - (halfHeight * 2);
			v.setLayoutParams(layoutParams);
			break;
		case MotionEvent.ACTION_UP:
			// dropping the item over the trash can deletes it
			if (layoutParams.leftMargin + v.getWidth() * 0.5 > trashLeftMargin
					&& layoutParams.leftMargin + v.getWidth() * 0.5 < trashLeftMargin
							+ trashWidth
					&& layoutParams.topMargin + v.getHeight() * 0.5 > trashTopMargin
					&& layoutParams.topMargin + v.getHeight() * 0.5 < trashTopMargin
							+ trashHeight)
				MainLayout.removeView(v);
			// Hidden again on every release, whether or not the item was dropped on it.
			TrashCan.setVisibility(View.INVISIBLE);
			break;
		}
		return true;
	}

	
	  /**
	   * Releases the ad view and stops the princess and kiss timers together with the activity.
	   */
	  @Override public void onDestroy() { if (adView != null) {
	  // Timer.cancel also ends each timer's thread; scheduling on a cancelled Timer throws
	  // IllegalStateException.
	  adView.destroy(); } tim_princes.cancel(); tim_kissCount.cancel(); tim_stop.cancel();
	  super.onDestroy(); }
	
	/**
	 * Follows the same exit path as the BACK button.
	 */
	@Override
	public void onBackPressed() {
		// Does not call super: back opens a new ChooseCake, then closes this activity.
		Intent setIntent = new Intent(this,ChooseCake.class);
		startActivity(setIntent);
		ChooseCake.C_Global = true;
		finish();
	}

}
