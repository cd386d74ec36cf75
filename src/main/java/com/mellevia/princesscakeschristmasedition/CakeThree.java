/*
 * Runs the three-tier cake decorating screen in landscape full screen. A vertical menu on the
 * right opens a horizontal icon strip at the bottom. Tapping a strip icon either swaps the
 * drawable on a fixed ImageView slot stacked over the plate, or adds a free sticker the user can
 * drag and drop onto a trash can. onClick is the one dispatcher: it strips the digits from each
 * view's tag to get a category, and it uses the view ids 111 to 444 to tell the four layer
 * decoration groups apart. onCreate builds the layout from screen pixels in a fixed order, because
 * later builders read sizes stored by earlier ones. A tappable princess runs a 5 ms pose timer,
 * and tapping her starts a burst of flying kiss images that two more timers add and remove through
 * shared counters.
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
 * Acts as both the click and the touch listener for the views it creates. Listener holds this same
 * object, so builder methods can wire views through the field.
 */
public class CakeThree extends Activity implements View.OnClickListener, View.OnTouchListener{

	//Menu Settings
	RelativeLayout MainLayout;
	/**
	 * Scratch params object, replaced before most views are placed. Views handed the same instance
	 * share one rectangle, and a margin change made through it reaches all of them.
	 */
	RelativeLayout.LayoutParams RelativeLayoutParams;
	LinearLayout MenuLayout, GameScrollLayout;
	LinearLayout.LayoutParams LinearLayoutParams;
	/**
	 * PlatePlace, the three tier places, TopperPlace, CupcakePlace and TemplatePlace are display
	 * slots whose backgrounds TargetChanger swaps. Each tier also has four overlay slots, Top,
	 * Mid, Dow1 and Dow2, that hold its decorations.
	 */
	ImageView GameScrollBackground, CloseButton, RefreshButton, BackButton, TrashCan,
				PlatePlace, OneLayerPlace, TwoLayerPlace, ThreeLayerPlace, TopperPlace,
				LayerOneTopPlace, LayerOneMidPlace, LayerOneDow1Place, LayerOneDow2Place,
				LayerTwoTopPlace, LayerTwoMidPlace, LayerTwoDow1Place, LayerTwoDow2Place,
				LayerThreeTopPlace, LayerThreeMidPlace, LayerThreeDow1Place, LayerThreeDow2Place,
				CupcakePlace, TemplatePlace, Cloud, Arrow;
	/**
	 * Point at the four overlay slots of the tier tapped last. The LAYER branches of onClick set
	 * them, and the layer decoration branches draw into them.
	 */
	ImageView TargetTopPlace, TargetMidPlace, TargetDow1Place, TargetDow2Place;
	HorizontalScrollView GameScroll;
	View.OnClickListener Listener;
	BitmapFactory.Options BitmapOptions;
	/**
	 * Checked on each timer tick. While it is false, the princess task and the kiss-adding task
	 * cancel themselves instead of changing views.
	 */
	public static boolean T3_Global = true;
	/**
	 * Left edge of the right-hand menu, and therefore the width of the play area. MenuGenerator
	 * sets it, and it then serves as the strip width, the anchor for the top buttons and the right
	 * drag limit in onTouch.
	 */
	public static int GameScrollWidthGlobal;
	/**
	 * GameScrollHeightGlobal is the strip height set by ScrollMaker, and ScrollItemsExtractor
	 * sizes icons from it. The trash fields hold the trash can's rectangle for the drop test in
	 * onTouch.
	 */
	int GameScrollHeightGlobal, trashTopMargin, trashLeftMargin, trashWidth, trashHeight;
	//TotalCake
	int[] GameLayerOneDrawables = new int[0];
	int[] GameLayerTwoDrawables = new int[0];
	int[] GameLayerThreeDrawables = new int[0];
	int[] GameTopperDrawables = new int[0];
	int[] GameSingleDrawables = new int[0];
	int[] GameCupcakeDrawables = new int[0];
	int[] GamePlateDrawables = new int[0];
	int[] GameTemplateDrawables = new int[0];
	
	//MenuSection1
	int[] ScrollLayerOneDrawables = new int[0];
	int[] ScrollLayerTwoDrawables = new int[0];
	/**
	 * Icon drawables for each menu section. Their resource names double as tags. onClick derives
	 * the drawable to place by dropping "icon" from the name, and the highlighted icon by
	 * appending "selected" to it.
	 */
	int[] ScrollLayerThreeDrawables = {R.drawable.gamepage_threelayer1icon,
			R.drawable.gamepage_threelayer2icon,
			R.drawable.gamepage_threelayer3icon,
			R.drawable.gamepage_threelayer4icon,
			R.drawable.gamepage_threelayer5icon,
			R.drawable.gamepage_threelayer6icon,
			R.drawable.gamepage_threelayer7icon};
	
	//MenuSection2
	int[] ScrollTopperDrawables = {R.drawable.gamepage_topper25icon,
			R.drawable.gamepage_topper26icon,
			R.drawable.gamepage_topper27icon,
			R.drawable.gamepage_topper28icon,
			R.drawable.gamepage_topper29icon,
			R.drawable.gamepage_topper30icon,
			R.drawable.gamepage_topper31icon,
			R.drawable.gamepage_topper32icon,
			R.drawable.gamepage_topper33icon,
			R.drawable.gamepage_topper34icon,
			R.drawable.gamepage_topper35icon,
			R.drawable.gamepage_topper1icon,
			R.drawable.gamepage_topper2icon,
			R.drawable.gamepage_topper3icon,
			R.drawable.gamepage_topper4icon,
			R.drawable.gamepage_topper5icon,
			R.drawable.gamepage_topper6icon,
			R.drawable.gamepage_topper7icon,
			R.drawable.gamepage_topper8icon,
			R.drawable.gamepage_topper9icon,
			R.drawable.gamepage_topper10icon,
			R.drawable.gamepage_topper11icon,
			R.drawable.gamepage_topper12icon,
			R.drawable.gamepage_topper13icon,
			R.drawable.gamepage_topper14icon,
			R.drawable.gamepage_topper15icon,
			R.drawable.gamepage_topper16icon,
			R.drawable.gamepage_topper17icon};
	
	//MenuSection3
	int[] ScrollSingleDrawables = {R.drawable.gamepage_single26icon,
			R.drawable.gamepage_single27icon,
			R.drawable.gamepage_single28icon,
			R.drawable.gamepage_single29icon,
			R.drawable.gamepage_single30icon,
			R.drawable.gamepage_single31icon,
			R.drawable.gamepage_single32icon,
			R.drawable.gamepage_single33icon,
			R.drawable.gamepage_single34icon,
			R.drawable.gamepage_single35icon,
			R.drawable.gamepage_single1icon,
			R.drawable.gamepage_single2icon,
			R.drawable.gamepage_single3icon,
			R.drawable.gamepage_single4icon,
			R.drawable.gamepage_single5icon,
			R.drawable.gamepage_single6icon,
			R.drawable.gamepage_single7icon,
			R.drawable.gamepage_single8icon,
			R.drawable.gamepage_single9icon,
			R.drawable.gamepage_single10icon,
			R.drawable.gamepage_single11icon,
			R.drawable.gamepage_single12icon,
			R.drawable.gamepage_single13icon,
			R.drawable.gamepage_single14icon,
			R.drawable.gamepage_single15icon,
			R.drawable.gamepage_single16icon,
			R.drawable.gamepage_single17icon,
			R.drawable.gamepage_single18icon};
	
	//MenuSection4-Layers
	int[] ScrollLayerBezeDrawables = {R.drawable.gamepage_layer1icon}; //at position 1
	/**
	 * The single beze icon and the cream, middle and balls lists together make up one tier's
	 * decoration strip. LayerAllIcons joins them in that order.
	 */
	int[] ScrollLayerCreamDrawables ={R.drawable.gamepage_layer18icon, 
			R.drawable.gamepage_layer19icon,
			R.drawable.gamepage_layer6icon,
			R.drawable.gamepage_layer7icon,
			R.drawable.gamepage_layer10icon};
			
	int[] ScrollLayerMiddleDrawables = {R.drawable.gamepage_layer20icon,
			R.drawable.gamepage_layer21icon,
			R.drawable.gamepage_layer22icon,
			R.drawable.gamepage_layer23icon,
			R.drawable.gamepage_layer24icon,
			R.drawable.gamepage_layer25icon,
			R.drawable.gamepage_layer2icon,
			R.drawable.gamepage_layer3icon,
			R.drawable.gamepage_layer4icon,
			R.drawable.gamepage_layer5icon,
			R.drawable.gamepage_layer9icon,
			R.drawable.gamepage_layer11icon,
			R.drawable.gamepage_layer12icon,
			R.drawable.gamepage_layer13icon,
			R.drawable.gamepage_layer14icon,
			R.drawable.gamepage_layer16icon,
			R.drawable.gamepage_layer17icon};
	
	int[] ScrollLayerBallsDrawables = {R.drawable.gamepage_layer8icon, R.drawable.gamepage_layer15icon};
		
	//MenuSection5-Cupcakes
	int[] ScrollCupcakeDrawables = {R.drawable.gamepage_cupcake18icon,
			R.drawable.gamepage_cupcake19icon,
			R.drawable.gamepage_cupcake20icon,
			R.drawable.gamepage_cupcake21icon,
			R.drawable.gamepage_cupcake22icon,
			R.drawable.gamepage_cupcake23icon,
			R.drawable.gamepage_cupcake24icon,
			R.drawable.gamepage_cupcake25icon,
			R.drawable.gamepage_cupcake1icon,
			R.drawable.gamepage_cupcake2icon,
			R.drawable.gamepage_cupcake3icon,
			R.drawable.gamepage_cupcake4icon,
			R.drawable.gamepage_cupcake5icon,
			R.drawable.gamepage_cupcake6icon,
			R.drawable.gamepage_cupcake7icon,
			R.drawable.gamepage_cupcake8icon,
			R.drawable.gamepage_cupcake9icon,
			R.drawable.gamepage_cupcake10icon,
			R.drawable.gamepage_cupcake11icon,
			R.drawable.gamepage_cupcake12icon};
	
	//MenuSection6-Plates
	int[] ScrollPlateDrawables = {R.drawable.gamepage_plate8icon,
			R.drawable.gamepage_plate9icon,
			R.drawable.gamepage_plate10icon,
			R.drawable.gamepage_plate11icon,
			R.drawable.gamepage_plate12icon,
			R.drawable.gamepage_plate1icon,
			R.drawable.gamepage_plate2icon,
			R.drawable.gamepage_plate3icon,
			R.drawable.gamepage_plate4icon,
			R.drawable.gamepage_plate5icon};
	
	//MenuSection7-Settings
	int[] ScrollSettingsDrawables = {R.drawable.gamepage_settings1icon,
			R.drawable.gamepage_settings2icon,
			R.drawable.gamepage_settings3icon};
	
	//MenuSection8-Templates
	int[] ScrollTemplateDrawables = {R.drawable.gamepage_template9icon,
			R.drawable.gamepage_template10icon,
			R.drawable.gamepage_template11icon,
			R.drawable.gamepage_template12icon,
			R.drawable.gamepage_template13icon,
			R.drawable.gamepage_template1icon,
			R.drawable.gamepage_template2icon,
			R.drawable.gamepage_template3icon,
			R.drawable.gamepage_template4icon,
			R.drawable.gamepage_template5icon,
			R.drawable.gamepage_template6icon,
			R.drawable.gamepage_template7icon,
			R.drawable.gamepage_template8icon};
	
	//MainMenuIcons
	int[] MenuIconDrawables = {R.drawable.gamepage_menuicon1,
			R.drawable.gamepage_menuicon2,
			R.drawable.gamepage_menuicon3,
			R.drawable.gamepage_menuicon4,
			R.drawable.gamepage_menuicon5,
			R.drawable.gamepage_menuicon6,
			R.drawable.gamepage_menuicon7
	};
	
	//Initializing Arrays
	ImageView[] ScrollLayerThree = new ImageView[ScrollLayerThreeDrawables.length]; //Menu Section1
	ImageView[] ScrollTopper = new ImageView[ScrollTopperDrawables.length]; //Menu Section2
	ImageView[] ScrollSingle = new ImageView[ScrollSingleDrawables.length]; //Menu Section3
	ImageView[] ScrollLayerOneBeze = new ImageView[ScrollLayerBezeDrawables.length]; //Menu Section4
	ImageView[] ScrollLayerOneCream = new ImageView[ScrollLayerCreamDrawables.length];
	ImageView[] ScrollLayerOneMiddle = new ImageView[ScrollLayerMiddleDrawables.length];
	ImageView[] ScrollLayerOneBalls = new ImageView[ScrollLayerBallsDrawables.length];
	/**
	 * Each tier gets its own set of layer icon views, so a highlighted choice stays on that tier's
	 * icons while another tier is being edited.
	 */
	ImageView[] ScrollLayerTwoBeze = new ImageView[ScrollLayerBezeDrawables.length];
	ImageView[] ScrollLayerTwoCream = new ImageView[ScrollLayerCreamDrawables.length];
	ImageView[] ScrollLayerTwoMiddle = new ImageView[ScrollLayerMiddleDrawables.length];
	ImageView[] ScrollLayerTwoBalls = new ImageView[ScrollLayerBallsDrawables.length];
	ImageView[] ScrollLayerThreeBeze = new ImageView[ScrollLayerBezeDrawables.length];
	ImageView[] ScrollLayerThreeCream = new ImageView[ScrollLayerCreamDrawables.length];
	ImageView[] ScrollLayerThreeMiddle = new ImageView[ScrollLayerMiddleDrawables.length];
	ImageView[] ScrollLayerThreeBalls = new ImageView[ScrollLayerBallsDrawables.length];
	ImageView[] ScrollCupcake = new ImageView[ScrollCupcakeDrawables.length]; //Menu Section5
	ImageView[] ScrollPlate= new ImageView[ScrollPlateDrawables.length]; //Menu Section6
	ImageView[] ScrollSettings = new ImageView[ScrollSettingsDrawables.length]; //Menu Section7
	ImageView[] ScrollTemplate = new ImageView[ScrollTemplateDrawables.length];	//Menu Section8
	/**
	 * Holds one tier's 25 layer icons (1 + 5 + 17 + 2) at a time. LayerAllIcons(int) refills it
	 * before ScrollFiller shows it.
	 */
	ImageView[] LayerAllIcons = new ImageView[ScrollLayerBezeDrawables.length+ScrollLayerCreamDrawables.length+ScrollLayerMiddleDrawables.length+ScrollLayerBallsDrawables.length];
	ImageView[] MenuIcons = new ImageView[MenuIconDrawables.length];
	
	//Screen Measure Settings
	DisplayMetrics metrics = new DisplayMetrics();
	int ScreenHeight, ScreenWidth, MenuWidthGlobal;
	/**
	 * Number of the menu section now shown: 0 when the strip is closed and -1 for the template
	 * strip. onClick skips reopening a section that already has this number.
	 */
	int LastMenuClick = 0;
	/**
	 * Which tier's strip is open. A second tap on the same tier does nothing until another tier is
	 * chosen or CloseScroll clears all three flags.
	 */
	boolean isLayer1Open = false,
			isLayer2Open = false,
			isLayer3Open = false;
	/**
	 * An empty string means nothing is chosen. currentLayer holds ONE, TWO or THREE, or the
	 * sentinel NULL until a tier is tapped, and menu section 4 reads it to pick a tier.
	 */
	String currentTopper = "", currentCupcake = "", currentTemplate = "", currentLayer = "NULL";
	/**
	 * Per-tier selection, indexed by icon group: 0 for id 111 (Top slot), 1 for 222 (Mid), 2 for
	 * 333 (Dow1) and 3 for 444 (Dow2). Entries start null, so the first tap on any icon compares
	 * unequal and selects it.
	 */
	String[] selectedLayers1 = new String[4];
	String[] selectedLayers2 = new String[4];
	String[] selectedLayers3 = new String[4];

	//Princess variables
	ImageView _image_princes;
	private int _ImagePrincesWidth, _ImagePrincesHeight;
	private int Kiss_CordsX, Kiss_CordsY;
	/**
	 * One timer per task, so one task ending on its own leaves the others running. onDestroy
	 * cancels all three timers.
	 */
	private Timer tim_princes = new Timer();
	private Timer tim_kissCount = new Timer();
	private Timer tim_stop = new Timer();
	/**
	 * princes_count is the princess pose state (0, 1 or 2). princes_ticks counts 5 ms ticks since
	 * the last pose change.
	 */
	private int princes_count = 0;
	/**
	 * kiss_total is how many kisses the current burst shows, and kiss_removed is how many
	 * kiss_stop has taken off again. kiss_stop resets both to zero, along with kiss_shown, when a
	 * burst ends.
	 */
	private int kiss_total = 0, kiss_removed = 0;
	private int princes_ticks = 0;
	private int kiss_pose_ticks = 0;
	private int kiss_shown = 0;
	/**
	 * True while a princess tap may start or grow a burst. kiss_func clears it once every kiss of
	 * the burst is out, and kiss_stop sets it again after cleanup.
	 */
	private boolean b_stop = true;
	/**
	 * Fixed pool of kiss views, built once by kiss_create and reused by each burst. A burst uses
	 * slots 0 to kiss_total - 1.
	 */
	private ImageView [] _image_kiss = new ImageView[145];
	private Random ran = new Random();
	private AnimationSet anim = new AnimationSet(true);
	/**
	 * Milliseconds each kiss animation lasts. It is also the delay before kiss_stop starts
	 * removing views, so removal trails addition by this much.
	 */
	private int animduration = 1300;
	/**
	 * saveIamge sets root, fname and file. Share reads file after a successful save.
	 */
	String root, fname;
	File file;
	/**
	 * Result of the last save. Saver's callers check it before showing the dialog or sharing.
	 */
	boolean sucess = false;
	private TimerTask mTimerTask_princes, mTimerTask_kissCount, mTimerTask_stop;
	private AdView adView;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, so this call
		// stays above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.game_page);
		
		//Some Settings
		Listener = this;
		// Clears the choose-cake screen's flag. The Back button and the back key set it again
		// before returning there.
		ChooseCake.C_Global = false;
		// Raw display pixels. Each size and margin built below is a fraction of these two values.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ScreenHeight = metrics.heightPixels;
		ScreenWidth = metrics.widthPixels;
		BitmapOptions = new BitmapFactory.Options();
		MainLayout = findViewById(R.id.gamepage);
		
		
		//Banner
		adView = new AdView(this, AdSize.BANNER, "ca-app-pub-0000000000000000/0000000000");
		// The banner is added before the other views, so those draw above it until princes_button
		// raises it again.
		MainLayout.addView(adView);
		adView.loadAd(new AdRequest());
		
		//Generating Menus
		MenuGenerator();
		// Order matters here. MenuGenerator stores GameScrollWidthGlobal and MenuWidthGlobal,
		// which ScrollMaker and CreatePlaces read. ScrollMaker stores GameScrollHeightGlobal,
		// which the icon extractor calls below read.
		ScrollMaker();
		CreatePlaces();
		// CreatePlaces added its views after the strip, so the strip and its close button are
		// raised above them again.
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		
		//Extracting Images From Drawables With Scale
		ScrollItemsExtractor(ScrollLayerThree, ScrollLayerThreeDrawables, -1);
		ScrollItemsExtractor(ScrollTopper, ScrollTopperDrawables, -1);
		ScrollItemsExtractor(ScrollSingle, ScrollSingleDrawables, -1);
		// An id of -1 leaves the views' ids unset. The four layer groups get ids 111, 222, 333 and
		// 444, because every layer icon shares the tag category gamepage_layericon and onClick
		// needs the id to pick the overlay slot.
		ScrollItemsExtractor(ScrollLayerOneBeze, ScrollLayerBezeDrawables, 111);
		ScrollItemsExtractor(ScrollLayerOneCream, ScrollLayerCreamDrawables, 222);
		ScrollItemsExtractor(ScrollLayerOneMiddle, ScrollLayerMiddleDrawables, 333);
		ScrollItemsExtractor(ScrollLayerOneBalls, ScrollLayerBallsDrawables, 444);
		ScrollItemsExtractor(ScrollLayerTwoBeze, ScrollLayerBezeDrawables, 111);
		ScrollItemsExtractor(ScrollLayerTwoCream, ScrollLayerCreamDrawables, 222);
		ScrollItemsExtractor(ScrollLayerTwoMiddle, ScrollLayerMiddleDrawables, 333);
		ScrollItemsExtractor(ScrollLayerTwoBalls, ScrollLayerBallsDrawables, 444);
		ScrollItemsExtractor(ScrollLayerThreeBeze, ScrollLayerBezeDrawables, 111);
		ScrollItemsExtractor(ScrollLayerThreeCream, ScrollLayerCreamDrawables, 222);
		ScrollItemsExtractor(ScrollLayerThreeMiddle, ScrollLayerMiddleDrawables, 333);
		ScrollItemsExtractor(ScrollLayerThreeBalls, ScrollLayerBallsDrawables, 444);
		ScrollItemsExtractor(ScrollCupcake, ScrollCupcakeDrawables, -1);
		ScrollItemsExtractor(ScrollPlate, ScrollPlateDrawables, -1);
		ScrollItemsExtractor(ScrollTemplate, ScrollTemplateDrawables, -1);
		ScrollItemsExtractor(ScrollSettings, ScrollSettingsDrawables, -1);
		
		//Instant Plate
		ScrollPlate[5].setBackgroundResource(R.drawable.gamepage_plate1iconselected);
		// Highlights the starting choices, matching the plate1 and threelayer1 drawables that
		// CreatePlaces puts on the cake. Index 5 of the plate icons is plate1icon, and index 0 of
		// the cake icons is threelayer1icon.
		ScrollLayerThree[0].setBackgroundResource(R.drawable.gamepage_threelayer1iconselected);
		
		//Drawing cache is read when saving the picture
		MainLayout.setDrawingCacheEnabled(true);
		
		//Princess
		princes_button();
		// princes_button raises TemplatePlace and adView, so it has to run after CreatePlaces and
		// the banner are in place. kiss_create fills the view pool before any tap can start a
		// burst.
		kiss_create();
		
		
	}
	
	/**
	 * Places the plate, the tiers with their overlays, topper, cupcake, buttons, trash can,
	 * template, cloud and arrow as absolute margins in MainLayout. Each tier and the topper are
	 * centred over the plate: left = plateLeftMargin + (plateWidth - width) / 2. Example on 1280 x
	 * 720 with a 234 px menu: the plate is 576 x 252 at left 406 (1280 - 234 - 64 - 576), and tier
	 * one is 422 wide at left 406 + 77 = 483.
	 */
	private void CreatePlaces(){

		//Plate
		PlatePlace = new ImageView(getBaseContext());
		int plateWidth = (int) (ScreenWidth*0.45);
		int plateHeight = (int) (ScreenHeight*0.35);
		// Right-aligns the plate 5% of the screen width short of the menu. Its bottom sits 3.5% of
		// the screen height above the screen's bottom edge.
		int plateLeftMargin = (int) (ScreenWidth - MenuWidthGlobal - ScreenWidth*0.05 - plateWidth);
		int plateTopMargin = (int) (ScreenHeight - ScreenHeight*0.035 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(plateWidth, plateHeight);
		RelativeLayoutParams.setMargins(plateLeftMargin, plateTopMargin, 0, 0);
		PlatePlace.setLayoutParams(RelativeLayoutParams);
		PlatePlace.setBackgroundResource(R.drawable.gamepage_plate1);
		MainLayout.addView(PlatePlace);
		
		//OneLayer
		OneLayerPlace = new ImageView(getBaseContext());
		int onelayerWidth = (int) (ScreenWidth*0.33);
		int onelayerHeight = (int) (ScreenHeight*0.37);
		int onelayerLeftMargin = (int) (plateLeftMargin + (plateWidth - onelayerWidth)*0.5);
		// Each tier's top is placed a fixed share of the screen height above the plate's top: 14%,
		// 27% and 38% for the three tiers, and 53% for the topper. Higher tiers therefore sit
		// higher on screen.
		int onelayerTopMargin = (int) (ScreenHeight - ScreenHeight*0.14 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(onelayerWidth, onelayerHeight);
		RelativeLayoutParams.setMargins(onelayerLeftMargin, onelayerTopMargin, 0, 0);
		OneLayerPlace.setLayoutParams(RelativeLayoutParams);
		OneLayerPlace.setBackgroundResource(R.drawable.gamepage_onelayer1);
		// This tag routes taps on the tier to onClick's LAYER1 branch, which opens the tier's
		// decoration strip.
		OneLayerPlace.setTag("LAYER1");
		OneLayerPlace.setOnClickListener(Listener);
		MainLayout.addView(OneLayerPlace);
		
		//OneLayerDowns
		LayerOneDow1Place = new ImageView(this);
		// Tier one's four overlays share this one params object. They cover one rectangle 1.5% of
		// the screen width wider than the tier, shifted 1% up and left. They stack in the order
		// added: Dow1, Dow2, Mid, Top.
		RelativeLayoutParams = new RelativeLayout.LayoutParams((int) (onelayerWidth + ScreenWidth*0.015), onelayerHeight);
		RelativeLayoutParams.setMargins((int) (onelayerLeftMargin - ScreenWidth*0.01), (int) (onelayerTopMargin - ScreenHeight*0.01), 0, 0);
		LayerOneDow1Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneDow1Place);
		
		LayerOneDow2Place = new ImageView(this);
		LayerOneDow2Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneDow2Place);
		
		//OneLayerMids
		LayerOneMidPlace = new ImageView(this);
		LayerOneMidPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneMidPlace);
		
		//OneLayerTops
		LayerOneTopPlace = new ImageView(this);
		LayerOneTopPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerOneTopPlace);
		
		//TwoLayer
		TwoLayerPlace = new ImageView(getBaseContext());
		int twolayerWidth = (int) (ScreenWidth*0.25);
		int twolayerHeight = (int) (ScreenHeight*0.27);
		int twolayerLeftMargin = (int) (plateLeftMargin + (plateWidth - twolayerWidth)*0.5);
		int twolayerTopMargin = (int) (ScreenHeight - ScreenHeight*0.27 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(twolayerWidth, twolayerHeight);
		RelativeLayoutParams.setMargins(twolayerLeftMargin, twolayerTopMargin, 0, 0);
		TwoLayerPlace.setLayoutParams(RelativeLayoutParams);
		TwoLayerPlace.setBackgroundResource(R.drawable.gamepage_twolayer1);
		TwoLayerPlace.setTag("LAYER2");
		TwoLayerPlace.setOnClickListener(Listener);
		MainLayout.addView(TwoLayerPlace);
		
		//TwoLayerDowns
		LayerTwoDow1Place = new ImageView(this);
		// Tier two's overlays use a smaller 0.5% widening and offset, and tier three's use 0.25%,
		// to match the smaller tiers.
		RelativeLayoutParams = new RelativeLayout.LayoutParams((int) (twolayerWidth + ScreenWidth*0.005), twolayerHeight);
		RelativeLayoutParams.setMargins((int) (twolayerLeftMargin - ScreenWidth*0.005), (int) (twolayerTopMargin - ScreenHeight*0.005), 0, 0);
		LayerTwoDow1Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoDow1Place);
		
		LayerTwoDow2Place = new ImageView(this);
		LayerTwoDow2Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoDow2Place);
		
		//TwoLayerMids
		LayerTwoMidPlace = new ImageView(this);
		LayerTwoMidPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoMidPlace);
		
		//TwoLayerTops
		LayerTwoTopPlace = new ImageView(this);
		LayerTwoTopPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerTwoTopPlace);
		
		//ThreeLayer
		ThreeLayerPlace = new ImageView(getBaseContext());
		int threelayerWidth = (int) (ScreenWidth*0.18);
		int threelayerHeight = (int) (ScreenHeight*0.2);
		int threelayerLeftMargin = (int) (plateLeftMargin + (plateWidth - threelayerWidth)*0.5);
		int threelayerTopMargin = (int) (ScreenHeight - ScreenHeight*0.38 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(threelayerWidth, threelayerHeight);
		RelativeLayoutParams.setMargins(threelayerLeftMargin, threelayerTopMargin, 0, 0);
		ThreeLayerPlace.setLayoutParams(RelativeLayoutParams);
		ThreeLayerPlace.setBackgroundResource(R.drawable.gamepage_threelayer1);
		ThreeLayerPlace.setTag("LAYER3");
		ThreeLayerPlace.setOnClickListener(Listener);
		MainLayout.addView(ThreeLayerPlace);
		
		//ThreeLayerDowns
		LayerThreeDow1Place = new ImageView(this);
		RelativeLayoutParams = new RelativeLayout.LayoutParams((int) (threelayerWidth + ScreenWidth*0.0025), threelayerHeight);
		RelativeLayoutParams.setMargins((int) (threelayerLeftMargin - ScreenWidth*0.0025), (int) (threelayerTopMargin - ScreenHeight*0.0025), 0, 0);
		LayerThreeDow1Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeDow1Place);
		
		LayerThreeDow2Place = new ImageView(this);
		LayerThreeDow2Place.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeDow2Place);
		
		//ThreeLayerMids
		LayerThreeMidPlace = new ImageView(this);
		LayerThreeMidPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeMidPlace);
		
		//ThreeLayerTops
		LayerThreeTopPlace = new ImageView(this);
		LayerThreeTopPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(LayerThreeTopPlace);
		
		//Topper
		TopperPlace = new ImageView(getBaseContext());
		int topperWidth = (int) (ScreenWidth*0.19);
		int topperHeight = (int) (ScreenHeight*0.35);
		int topperLeftMargin = (int) (plateLeftMargin + (plateWidth - topperWidth)*0.5);
		int topperTopMargin = (int) (ScreenHeight - ScreenHeight*0.53 - plateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(topperWidth, topperHeight);
		RelativeLayoutParams.setMargins(topperLeftMargin, topperTopMargin, 0, 0);
		TopperPlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(TopperPlace);
		
		//CupcakePlace
		CupcakePlace = new ImageView(getBaseContext());
		int cupcakeWidth = (int) (ScreenWidth*0.1);
		int cupcakeHeight = (int) (ScreenHeight*0.21);
		// The cupcake starts 70% of the way along the plate's width, right of the cake. Its top is
		// 35.1% of the screen height above the bottom edge.
		int cupcakeLeftMargin = (int) (plateLeftMargin + plateWidth*0.7);
		int cupcakeTopMargin = (int) (ScreenHeight - ScreenHeight*0.351);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cupcakeWidth, cupcakeHeight);
		RelativeLayoutParams.setMargins(cupcakeLeftMargin, cupcakeTopMargin, 0, 0);
		CupcakePlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(CupcakePlace);
		
		//Layers Bringing Top
		LayerOneTopPlace.bringToFront();
		// These calls raise each tier's Top overlay above the topper and cupcake slots added after
		// it.
		LayerTwoTopPlace.bringToFront();
		LayerThreeTopPlace.bringToFront();
		
		//RefreshButton
		RefreshButton = new ImageView(this);
		int buttonWidth = (int) (ScreenWidth*0.085f);
		int buttonHeight = (int) (ScreenHeight*0.14f);
		// The buttons hang from the right end of the play area: refresh at the edge, back one
		// button further left. Example: width 1033 on a 1280 x 720 screen gives 108 x 100 buttons,
		// with refresh at left 917 and back at left 802.
		int refreshbuttonLeftMargin = (int) (GameScrollWidthGlobal - buttonWidth - ScreenHeight*0.01f);
		int refreshbuttonTopMargin = (int) (ScreenHeight*0.01f);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		RelativeLayoutParams.setMargins(refreshbuttonLeftMargin, refreshbuttonTopMargin, 0, 0);
		RefreshButton.setLayoutParams(RelativeLayoutParams);
		RefreshButton.setBackgroundResource(R.drawable.gamepage_refreshbutton);
		RefreshButton.setOnClickListener(Listener);
		RefreshButton.setTag("REFRESH");
		MainLayout.addView(RefreshButton);
		
		//BackButton
		BackButton = new ImageView(this);
		int backbuttonLeftMargin = (int) (GameScrollWidthGlobal - buttonWidth*2 - ScreenHeight*0.02f);
		int backbuttonTopMargin = (int) (ScreenHeight*0.01f);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		RelativeLayoutParams.setMargins(backbuttonLeftMargin, backbuttonTopMargin, 0, 0);
		BackButton.setLayoutParams(RelativeLayoutParams);
		BackButton.setBackgroundResource(R.drawable.gamepage_backbutton);
		BackButton.setOnClickListener(Listener);
		BackButton.setTag("BACK");
		MainLayout.addView(BackButton);
		
		//TrashCan
		TrashCan = new ImageView(this);
		trashWidth = (int) (ScreenWidth*0.125f);
		trashHeight =  (int) (ScreenHeight*0.21f);
		// The trash can is centred between the back button's left edge and the play area's right
		// edge, just under the buttons. With the figures above it is 160 x 151 at left 837, top
		// 114. It stays invisible until a sticker drag starts.
		trashLeftMargin = (int) (backbuttonLeftMargin + (GameScrollWidthGlobal - backbuttonLeftMargin - trashWidth)*0.5f);
		trashTopMargin = (int) (ScreenHeight*0.02 + buttonHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(trashWidth, trashHeight);
		RelativeLayoutParams.setMargins(trashLeftMargin, trashTopMargin, 0, 0);
		TrashCan.setLayoutParams(RelativeLayoutParams);
		TrashCan.setBackgroundResource(R.drawable.gamepage_trashcan);
		TrashCan.setVisibility(ImageView.INVISIBLE);
		MainLayout.addView(TrashCan);
		
		
		//Template
		TemplatePlace = new ImageView(getBaseContext());
		// Bottom-left frame. onClick puts the chosen template drawable here, and princes_button
		// raises it above the princess.
		int templateWidth = (int) (ScreenWidth*0.35);
		int templateHeight = (int) (ScreenHeight*0.42);
		int templateLeftMargin = (int) (ScreenWidth*0.04);
		int templateTopMargin = (int) (ScreenHeight - templateHeight - ScreenHeight*0.02);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(templateWidth, templateHeight);
		RelativeLayoutParams.setMargins(templateLeftMargin, templateTopMargin, 0, 0);
		TemplatePlace.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(TemplatePlace);

		//Cloud
		Cloud = new ImageView(this);
		// Hint shown pulsing when menu section 4 is tapped before any tier is chosen. It starts
		// invisible.
		int cloudWidth = (int) (ScreenWidth*0.22);
		int cloudHeight = (int) (ScreenHeight*0.26);
		int cloudLeftMargin = (int) (ScreenWidth*0.3);
		int cloudTopMargin = (int) (ScreenHeight*0.15);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(cloudWidth, cloudHeight);
		RelativeLayoutParams.setMargins(cloudLeftMargin, cloudTopMargin, 0, 0);
		Cloud.setLayoutParams(RelativeLayoutParams);
		Cloud.setVisibility(ImageView.INVISIBLE);
		Cloud.setBackgroundResource(R.drawable.gamepage_cloud);
		MainLayout.addView(Cloud);
		
		//Arrow
		Arrow = new ImageView(this);
		// Marks the tier being decorated. The LAYER branches of onClick move only its top margin
		// and make it visible.
		int arrowWidth = (int) (ScreenWidth*0.15);
		int arrowHeight = (int) (ScreenHeight*0.26);
		int arrowLeftMargin = (int) (ScreenWidth*0.3);
		int arrowTopMargin = (int) (ScreenHeight*0.15);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
		RelativeLayoutParams.setMargins(arrowLeftMargin, arrowTopMargin, 0, 0);
		Arrow.setLayoutParams(RelativeLayoutParams);
		Arrow.setVisibility(ImageView.INVISIBLE);
		Arrow.setBackgroundResource(R.drawable.gamepage_arrow);
		MainLayout.addView(Arrow);
	}
	
	/**
	 * Builds the right-hand menu column scaled from the menu drawable, fills it with the seven
	 * section icons and records the play-area width. Example: a decoded 100 x 400 menu bitmap on
	 * 1280 x 720 gives width (720 / 400) * 100 * 1.3 = 234. Its left margin is (int)(1280 - 234 -
	 * 12.8) = 1033, which becomes GameScrollWidthGlobal.
	 */
	private void MenuGenerator(){
		// Decoded only to read its pixel size. The column itself draws the resource as a
		// background.
		Bitmap OriginalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gamepage_menu, BitmapOptions);
		int OriginalHeight = OriginalBitmap.getHeight();
		int OriginalWidth = OriginalBitmap.getWidth();
		
		int MenuHeight = ScreenHeight;
		int MenuWidth = (int) ((MenuHeight/(float)OriginalHeight)*OriginalWidth*(1.3));
		int MenuMarginLeft = (int) (ScreenWidth-MenuWidth-ScreenWidth*0.01);
		int MenuMarginTop = 0;
		
		MenuLayout = new LinearLayout(getBaseContext());
		RelativeLayoutParams = new RelativeLayout.LayoutParams(MenuWidth, MenuHeight);
		RelativeLayoutParams.setMargins(MenuMarginLeft, MenuMarginTop, 0, 0);
		MenuLayout.setLayoutParams(RelativeLayoutParams);
		MenuLayout.setOrientation(LinearLayout.VERTICAL);
		MenuLayout.setBackgroundResource(R.drawable.gamepage_menu);
		MainLayout.addView(MenuLayout);
		
		OriginalBitmap = BitmapFactory.decodeResource(getResources(), MenuIconDrawables[0], BitmapOptions);
		OriginalHeight = OriginalBitmap.getHeight();
		OriginalWidth = OriginalBitmap.getWidth();
		
		// The seven MenuIconDrawables fill 93.75% of the menu height.
		// On a 720-pixel-high screen each icon is 96 px, and the first gets a
		// 24 px top margin so the column is centered.
		int ItemHeight = (int) ((MenuHeight*0.9375)/MenuIconDrawables.length);
		int ItemWidth = (int) ((ItemHeight/(float)OriginalHeight)*OriginalWidth);
		// Centres each icon across the column's width.
		int ItemMarginLeft = (MenuWidth - ItemWidth)/2;
		int ItemMarginTop = (MenuHeight - ItemHeight*MenuIconDrawables.length)/2;
		
		Log.i("info", ItemHeight + " " + OriginalHeight);
		
		for(int i=0; i < MenuIconDrawables.length; i++){
			MenuIcons[i] = new ImageView(getBaseContext());
			LinearLayoutParams = new LinearLayout.LayoutParams(ItemWidth, ItemHeight);
			LinearLayoutParams.setMargins(ItemMarginLeft, ItemMarginTop, 0, 0);
			MenuIcons[i].setLayoutParams(LinearLayoutParams);
			MenuIcons[i].setBackgroundResource(MenuIconDrawables[i]);
			MenuIcons[i].setOnClickListener(Listener);
			// The tag is the icon's resource base name, for example gamepage_menuicon4. onClick
			// splits it into the category and the section number.
			MenuIcons[i].setTag(TagGenerator(MenuIconDrawables[i]));
			MenuLayout.addView(MenuIcons[i]);
			ItemMarginTop = 0;
		}
		
		GameScrollWidthGlobal = MenuMarginLeft;
		MenuWidthGlobal = MenuWidth;
	}
	
	/**
	 * Turns a drawable id into its base name. getString on a file-based drawable returns its path.
	 * The loop starts at the fifth-last character, which skips a four-character extension such as
	 * .png, and collects characters backwards until it meets a slash. For example,
	 * res/drawable/gamepage_line.png yields gamepage_line.
	 */
	private String TagGenerator(int ID){
		int length = (getResources().getString(ID)).length()-5;
		String name = getResources().getString(ID);
		String Tag = "";
		// The loop stops before index 0, so a path with no slash loses its first character.
		for(int i=length; i > 0; i--) {
			if(name.charAt(i) != '/') Tag = Tag + name.charAt(i);
			else break;
		}
		// Characters were collected from the end, so reversing restores their order.
		Tag = new StringBuffer(Tag).reverse().toString();
		return Tag;
	}
	
	/**
	 * Builds the hidden bottom strip: a HorizontalScrollView as wide as the play area holding one
	 * horizontal LinearLayout, a transparent backing view and a close button on the strip's
	 * top-right corner. On 1280 x 720 with width 1033 the strip is 122 px high at top (int)(720 -
	 * 122 - 34.56) = 563. The 64 px close button sits at left 962 and top 531, half above the
	 * strip.
	 */
	@SuppressLint("NewApi")
	private void ScrollMaker(){
		
		int ScrollHeight = (int) (ScreenHeight*0.17);
		int ScrollWidth = GameScrollWidthGlobal;
		int ScrollLeftMargin = 0;
		// The bottom gap uses 2.7% of the screen width, not of the height.
		int ScrollTopMargin = (int) (ScreenHeight - ScrollHeight - ScreenWidth*0.027);
		
		GameScroll = new HorizontalScrollView(getBaseContext());
		RelativeLayoutParams = new RelativeLayout.LayoutParams(ScrollWidth, ScrollHeight);
		RelativeLayoutParams.setMargins(ScrollLeftMargin, ScrollTopMargin, 0, 0);
		GameScroll.setLayoutParams(RelativeLayoutParams);
		GameScroll.setSmoothScrollingEnabled(true);
		GameScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
		MainLayout.addView(GameScroll);
		
		GameScrollLayout = new LinearLayout(getBaseContext());
		LinearLayoutParams = new LinearLayout.LayoutParams(ScrollWidth, ScrollHeight);
		LinearLayoutParams.setMargins(0, 0, 0, 0);
		GameScrollLayout.setLayoutParams(LinearLayoutParams);
		// Semi-transparent black behind the icons, alpha 0x60.
		GameScroll.setBackgroundColor(Color.parseColor("#60000000"));
		GameScroll.addView(GameScrollLayout);
		
		GameScrollBackground = new ImageView(getBaseContext());
		GameScrollBackground.setBackgroundColor(Color.parseColor("#00000000"));
		// Reuses the strip's params instance, so the backing view covers the same rectangle.
		GameScrollBackground.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(GameScrollBackground);

		
		int ButtonWidth = (int) (ScreenHeight*0.09);
		int ButtonHeight = ButtonWidth;
		int ButtonLeftMargin = (int) (ScrollWidth - ButtonWidth*1.1);
		int ButtonTopMargin = (int) (ScrollTopMargin - ButtonWidth*0.5);
		
		CloseButton = new ImageView(getBaseContext());
		CloseButton.setBackgroundResource(R.drawable.gamepage_closebutton);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(ButtonWidth, ButtonHeight);
		RelativeLayoutParams.setMargins(ButtonLeftMargin, ButtonTopMargin, 0, 0);
		CloseButton.setLayoutParams(RelativeLayoutParams);
		CloseButton.setOnClickListener(Listener);
		// onClick handles this lower-case tag at its very end.
		CloseButton.setTag("close");
		MainLayout.addView(CloseButton);
		
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		// The strip, backing view and close button all start GONE. OpenScroll shows the strip and
		// close button when a section is chosen.
		GameScroll.setVisibility(GameScroll.GONE);
		GameScrollBackground.setVisibility(GameScrollBackground.GONE);
		CloseButton.setVisibility(CloseButton.GONE);
		GameScrollHeightGlobal = ScrollHeight;
	}
	
	/**
	 * Shows the strip growing from zero to full width, pivoting on its right edge so it unrolls
	 * leftward, while the close button fades in over the same 500 ms. Callers fill the strip with
	 * ScrollFiller before calling this.
	 */
	private void OpenScroll(){
		ScaleAnimation ScaleAnimation_1 = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
		int Duration = 500;
		ScaleAnimation_1.setDuration(Duration);
		GameScroll.setVisibility(GameScroll.VISIBLE);
		GameScroll.startAnimation(ScaleAnimation_1);
		ScaleAnimation_1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		AlphaAnimation AlphaAnimation_1 = new AlphaAnimation(0.0f, 1.0f);
		AlphaAnimation_1.setDuration(Duration);
		CloseButton.setVisibility(CloseButton.VISIBLE);
		CloseButton.startAnimation(AlphaAnimation_1);
	}
	
	/**
	 * Hides the strip and close button, and resets LastMenuClick and the tier flags. After that,
	 * the next tap on any section or tier opens it rather than being skipped as already open.
	 */
	private void CloseScroll(){
		ScaleAnimation ScaleAnimation_2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
		int Duration = 500;
		ScaleAnimation_2.setDuration(Duration);
		GameScroll.startAnimation(ScaleAnimation_2);
		GameScroll.setVisibility(GameScroll.GONE);
		
		AlphaAnimation AlphaAnimation_2 = new AlphaAnimation(1.0f, 0.0f);
		AlphaAnimation_2.setDuration(Duration);
		CloseButton.startAnimation(AlphaAnimation_2);
		CloseButton.setVisibility(CloseButton.GONE);
		
		LastMenuClick = 0;
		isLayer1Open = false;
		isLayer2Open = false;
		isLayer3Open = false;
	}
	
	/**
	 * Creates one icon view per drawable in the matching slot of icons, so icons must be at least
	 * as long as images. Each icon is 80% of the strip height, keeps the bitmap's aspect ratio and
	 * is centred vertically. A 122 px strip gives 97 px icons with a 12 px top margin. The views
	 * stay detached until ScrollFiller adds them, and a positive ID goes on every view of the
	 * group.
	 */
	private void ScrollItemsExtractor(ImageView[] icons, int[] images, int ID){
		for(int i = 0; i < images.length; i++){
			Bitmap OriginalBitmap = BitmapFactory.decodeResource(getResources(), images[i], BitmapOptions);
			int OriginalHeight = OriginalBitmap.getHeight();
			int OriginalWidth = OriginalBitmap.getWidth();
			
			int IconHeight = (int) (GameScrollHeightGlobal * 0.8);
			int IconWidth = (int) ((IconHeight/(float)OriginalHeight)*OriginalWidth);
			int IconTopMargin = (int) ((GameScrollHeightGlobal-IconHeight)/2.0f);
			
			LinearLayoutParams = new LinearLayout.LayoutParams(IconWidth, IconHeight);
			LinearLayoutParams.setMargins(0, IconTopMargin, 0, 0);
			
			icons[i] = new ImageView(getBaseContext());
			icons[i].setLayoutParams(LinearLayoutParams);
			icons[i].setBackgroundResource(images[i]);
			icons[i].setOnClickListener(Listener);
			icons[i].setTag(TagGenerator(images[i]));
			if(ID > 0) icons[i].setId(ID);
		}
	}
	
	/**
	 * Replaces the strip's contents with the given icons and puts a divider after each icon except
	 * the last, so seven icons give 13 children. Clearing first lets the same reused icon views be
	 * added again, since a view can have only one parent.
	 */
	private void ScrollFiller(ImageView[] icons){
		if(GameScrollLayout != null && GameScrollLayout.getChildCount() > 0) {
			GameScrollLayout.removeAllViews();
		}
		// Scrolls back to the start, so a new section does not open at the previous section's
		// offset.
		GameScroll.fullScroll(View.FOCUS_LEFT);
		for(int i = 0; i < icons.length; i++){
			GameScrollLayout.addView(icons[i]);
			if(i != icons.length-1){
				ImageView line = new ImageView(getBaseContext());
				line.setBackgroundResource(R.drawable.gamepage_line);
				LinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, GameScrollHeightGlobal);
				LinearLayoutParams.setMargins(0, 0, 0, 0);
				line.setLayoutParams(LinearLayoutParams);
				GameScrollLayout.addView(line);
			}
		}
	}
	
	/**
	 * Looks up the drawable by name in this package and sets it as the target's background.
	 * getIdentifier returns 0 when no drawable has the name, and a background resource of 0 leaves
	 * the view with none. The deselect paths call this with an empty name.
	 */
	private void TargetChanger(ImageView target, String link){
		int LINK = getApplicationContext().getResources().getIdentifier("drawable/" + link, null, getApplicationContext().getPackageName());
        Log.i("bzzzz", LINK + "");
        target.setBackgroundResource(LINK);
	}

	/**
	 * Sets each icon back to its plain drawable by index before the caller highlights the tapped
	 * one. view and draws are the same length, because the fields are declared that way.
	 */
	private void FixMenuSelects(ImageView[] view, int[] draws){
		for(int i=0; i < view.length; i++){
			view[i].setBackgroundResource(draws[i]);
		}
	}
	
	private void FixLayerMenuSelects(ImageView[] view, int[] draws){
			for(int i=0; i < view.length; i++){
				view[i].setBackgroundResource(draws[i]);
			}
	}
	
	/**
	 * Copies the chosen tier's 25 layer icon views into the shared array in strip order (beze,
	 * cream, middle, balls), with j running from 0 to 24. Any other check value leaves the array
	 * as it was.
	 */
	private void LayerAllIcons(int check){
		if(check == 1){
			int j=0;
			for(int i=0; i < ScrollLayerBezeDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerOneBeze[i];
				j++;
			}
			for(int i=0; i < ScrollLayerCreamDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerOneCream[i];
				j++;
			}
			for(int i=0; i < ScrollLayerMiddleDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerOneMiddle[i];
				j++;
			}
			for(int i=0; i < ScrollLayerBallsDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerOneBalls[i];
				j++;
			}
		}else if(check == 2){
			int j=0;
			for(int i=0; i < ScrollLayerBezeDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerTwoBeze[i];
				j++;
			}
			for(int i=0; i < ScrollLayerCreamDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerTwoCream[i];
				j++;
			}
			for(int i=0; i < ScrollLayerMiddleDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerTwoMiddle[i];
				j++;
			}
			for(int i=0; i < ScrollLayerBallsDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerTwoBalls[i];
				j++;
			}
		}else if(check == 3){
			int j=0;
			for(int i=0; i < ScrollLayerBezeDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerThreeBeze[i];
				j++;
			}
			for(int i=0; i < ScrollLayerCreamDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerThreeCream[i];
				j++;
			}
			for(int i=0; i < ScrollLayerMiddleDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerThreeMiddle[i];
				j++;
			}
			for(int i=0; i < ScrollLayerBallsDrawables.length; i++){
				LayerAllIcons[j] = ScrollLayerThreeBalls[i];
				j++;
			}
		}
	}
	
	/**
	 * Adds the princess on the left, 30% of the screen width and full height. Her id 517 is the
	 * one onClick matches. Her tag is this activity, so onClick's getTag calls get a non-null
	 * object whose text matches none of the tags it tests. The bringToFront calls keep the
	 * template, banner, strip and close button above her. Then the pose timer starts.
	 */
	void princes_button(){
		_image_princes = new ImageView(this);
		_image_princes.setId(517);
		_image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(ScreenWidth*0.3),ScreenHeight);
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
	
	/**
	 * Schedules a task every 5 ms that moves to the UI thread and steps the princess pose state
	 * machine. The task cancels itself once T3_Global is false.
	 */
	void princes()
	{				
		
		mTimerTask_princes = new TimerTask() 
		{
			public void run() 
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

							if(T3_Global == true)
							{
								// State 0 shows princess1 and switches to princess2 when
								// princes_ticks reaches a multiple of 220, about 1.1 s at a 5 ms
								// tick. State 1 goes back to state 0 once princes_ticks reaches 50,
								// about a quarter second later.
								if( princes_count == 0)
									{
										if( princes_ticks % 220 == 0)
											{
												princes_ticks = 1 ;
												_image_princes.setBackgroundResource(R.drawable.gamepage_princess2);
												princes_count = 1 ;
											}
									}
									else
										if( princes_count == 1)
										{
											if( princes_ticks % 50 == 0)
												{
													princes_ticks = 0 ;
													_image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
													princes_count = 0 ;
												}
										}
										else	
											if( princes_count == 2)
											{
												// kiss_pose_ticks is a divisor here. onClick sets it to 300
												// before it sets princes_count to 2, so this branch
												// is only entered after it is set. kiss_stop resets
												// it to 0, so princes_count must be back to 0 by
												// then. At 5 ms per tick, 300 ticks hold the third
												// image for about 1.5 s.
												if( princes_ticks % kiss_pose_ticks == 0 )
												{
													princes_ticks = 1 ;
													_image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
													princes_count = 0 ;
												}
															
											}									
									// Counted once per tick in every state, so each modulus test
									// above measures ticks since that state's last reset.
									princes_ticks++;
							}
							else
								mTimerTask_princes.cancel();
						
				    } 

				});
			}
		};
		tim_princes.scheduleAtFixedRate(mTimerTask_princes, 0, 5);
	}

	/**
	 * Each view wired to this listener carries a non-null tag, and several tests here call
	 * getTag() directly. Apart from the LAYER1/2/3 chain the tests are separate ifs, so one tap
	 * runs every branch whose test matches. The category tests use CHECK, which is the tag with
	 * all digits removed.
	 */
	@Override
	public void onClick(View v) 
	{
		// Clearing the listener stops a second tap from starting the choose-cake screen again
		// before finish takes effect.
		if(v.getTag().equals("BACK")){
			Intent setIntent = new Intent(this, ChooseCake.class);     		      
			startActivity(setIntent);
			ChooseCake.C_Global = true;
			BackButton.setOnClickListener(null);
			finish();
		}

		// Refresh starts a new instance of this screen with default choices and closes this one.
		if(v.getTag().equals("REFRESH")){
			Intent setIntent = new Intent(this, CakeThree.class);     		      
			startActivity(setIntent);
			RefreshButton.setOnClickListener(null);
			finish();
		}
		
		if( v.getId() == 517 )
		{
			Log.d("id", Integer.toString(_image_princes.getId()));
			if(b_stop == true)
			{
				Log.d("b_true", Integer.toString(1));
				// kiss_total is the number of kiss views a burst shows and indexes _image_kiss, so it
				// must stay at or below its 145 slots.
				if(kiss_total < 72)
				{
					if(kiss_pose_ticks < 2400)
						kiss_pose_ticks = 300 ;

					// Growth only starts from 18 upward, so the tap that starts a burst does not
					// also add here. Later taps during the adding phase raise it 18 to 36 to 54 to
					// 72, and growth stops at 72.
					if(kiss_total >= 18)
					{
						kiss_total = kiss_total + 18 ;
						Log.d("kissss ++", Integer.toString(kiss_total));
					}
				}
				// A burst starts only when kiss_total is 0, that is, after kiss_stop has reset it.
				// b_stop additionally blocks taps from the moment all kisses are out until cleanup
				// ends.
				if( kiss_total == 0 )
				{
					princes_ticks = 1;
					princes_count = 2;
					kiss_total =  kiss_total + 18 ;
					Log.d("ekaaaaaaaaa", Integer.toString(0));
					kiss_func();
				}
				// Shown on every accepted tap, including taps that only grow a running burst.
				_image_princes.setBackgroundResource(R.drawable.gamepage_princess3);
			}
		}				
		
		// Stripping digits gives the category: gamepage_menuicon4 becomes gamepage_menuicon.
		// Removing that category from the tag then leaves the section number, 4.
		String TAG = v.getTag().toString();
		String COMPARE = TAG;
		for(int i=0; i <= 9; i++){
			COMPARE = COMPARE.replaceAll("" + i, "");
		}
		String CHECK = COMPARE;
		if(COMPARE.equals("gamepage_menuicon")){
			COMPARE = TAG.replaceAll(COMPARE, "");
			// Each section fills and opens the strip only when it is not the one already shown.
			if(COMPARE.equals("1") && LastMenuClick != 1){
				ScrollFiller(ScrollLayerThree);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("2") && LastMenuClick != 2){
				ScrollFiller(ScrollTopper);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("3") && LastMenuClick != 3){
				ScrollFiller(ScrollSingle);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			// Section 4 shows the current tier's decorations. With currentLayer still NULL it
			// shows the pulsing cloud hint instead and still records section 4. Further taps on it
			// then do nothing until CloseScroll runs or another section opens.
			if(COMPARE.equals("4") && LastMenuClick != 4 && currentLayer.equals("ONE")){
				LayerAllIcons(1);
				ScrollFiller(LayerAllIcons);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				// Removing the cloud's drawable hides the hint once a tier is being decorated,
				// without changing its visibility or animation.
				Cloud.setBackgroundResource(0);
			}
			if(COMPARE.equals("4") && LastMenuClick != 4 && currentLayer.equals("TWO")){
				LayerAllIcons(2);
				ScrollFiller(LayerAllIcons);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				Cloud.setBackgroundResource(0);
			}
			if(COMPARE.equals("4") && LastMenuClick != 4 && currentLayer.equals("THREE")){
				LayerAllIcons(3);
				ScrollFiller(LayerAllIcons);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				Cloud.setBackgroundResource(0);
			}if(COMPARE.equals("4") && LastMenuClick != 4 && currentLayer.equals("NULL")){
				Log.i("NULL", "NULL");
				Cloud.setVisibility(View.VISIBLE);
				// Pulses between 100% and 110% around its centre, reversing every 500 ms with no
				// end.
				ScaleAnimation CloudScale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				CloudScale.setRepeatMode(Animation.REVERSE);
				CloudScale.setRepeatCount(Animation.INFINITE);
				CloudScale.setDuration(500);
				Cloud.startAnimation(CloudScale);
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("5") && LastMenuClick != 5){
				ScrollFiller(ScrollCupcake);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("6") && LastMenuClick != 6){
				ScrollFiller(ScrollPlate);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("7") && LastMenuClick != 7){
				ScrollFiller(ScrollSettings);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
		}
		
		Log.i("compare", CHECK);
	
		// A cake style sets all three tiers from one name. gamepage_threelayer3icon gives
		// gamepage_onelayer3, gamepage_twolayer3 and gamepage_threelayer3, and the tapped icon
		// switches to gamepage_threelayer3iconselected. Unlike toppers, a style cannot be toggled
		// off.
		if(CHECK.equals("gamepage_threelayericon")){
			String cake = TAG.replace("icon", "");
			TargetChanger(OneLayerPlace, cake.replace("three", "one"));
			TargetChanger(TwoLayerPlace, cake.replace("three", "two"));
			TargetChanger(ThreeLayerPlace, cake);
			FixMenuSelects(ScrollLayerThree, ScrollLayerThreeDrawables);
			int LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
			v.setBackgroundResource(LINK);
		}
		
		// Tapping the topper already chosen resets every topper icon and clears the slot. Any
		// other topper replaces it and becomes the highlighted one.
		if(CHECK.equals("gamepage_toppericon")){
			int LINK;
			if(currentTopper.equals(v.getTag().toString())){
				FixMenuSelects(ScrollTopper, ScrollTopperDrawables);
				TargetChanger(TopperPlace, "");
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
				currentTopper = "";
			}else{
				FixMenuSelects(ScrollTopper, ScrollTopperDrawables);
				TargetChanger(TopperPlace, TAG.replace("icon", ""));
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
				currentTopper = v.getTag().toString();
			}
		    v.setBackgroundResource(LINK);
		}

		// Each tap adds a new free sticker view instead of swapping a slot. It measures 20% by 10%
		// of the screen width and sits at a random offset of up to 100 px right and down from 30%
		// width and 40% height. onTouch makes it draggable. On 1280 x 720 it is 256 x 128 with
		// left 384 to 483 and top 288 to 387.
		if(CHECK.equals("gamepage_singleicon")){
			ImageView single = new ImageView(this);
			int singleWidth = (int)(ScreenWidth*0.2);
			int singleHeight = (int)(ScreenWidth*0.1);
			int singleLeftMargin = (int)(ScreenWidth*0.3 + Math.random()*100);
			int singleTopMargin = (int)(ScreenHeight*0.4 + Math.random()*100);
			Log.i("CORDS", singleLeftMargin + " " +  singleTopMargin);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(singleWidth, singleHeight);
			RelativeLayoutParams.setMargins(singleLeftMargin, singleTopMargin, 0, 0);
			single.setLayoutParams(RelativeLayoutParams);
			single.setOnTouchListener(this);
			int LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG, null, getApplicationContext().getPackageName());
			single.setBackgroundResource(LINK);
			single.bringToFront();
			GameScroll.bringToFront();
			CloseButton.bringToFront();
			MainLayout.addView(single);
		}
		
		// Choosing a tier points the Target slots at its overlays, sets currentLayer, fills the
		// strip with its 25 decorations and moves the arrow to its height. The open flag skips all
		// of this for the tier already open. Each branch clears the other two flags, so switching
		// tiers always works.
		if(v.getTag().equals("LAYER1") && !isLayer1Open){
			Arrow.setVisibility(ImageView.VISIBLE);
			// The arrow keeps its size and left edge. Only its top moves, here to the tier's top
			// plus 20% of the tapped tier's height.
			RelativeLayoutParams = new RelativeLayout.LayoutParams(Arrow.getWidth(), Arrow.getHeight());
			RelativeLayoutParams.setMargins(Arrow.getLeft(), (int)(OneLayerPlace.getTop() + v.getHeight()*0.2), 0, 0);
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
		}else if(v.getTag().equals("LAYER2") && !isLayer2Open){
			Arrow.setVisibility(ImageView.VISIBLE);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(Arrow.getWidth(), Arrow.getHeight());
			RelativeLayoutParams.setMargins(Arrow.getLeft(), TwoLayerPlace.getTop(), 0, 0);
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
		}else if(v.getTag().equals("LAYER3") && !isLayer3Open){
			Arrow.setVisibility(ImageView.VISIBLE);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(Arrow.getWidth(), Arrow.getHeight());
			RelativeLayoutParams.setMargins(Arrow.getLeft(), (int)(ThreeLayerPlace.getTop() - v.getHeight()*0.3), 0, 0);
			Arrow.setLayoutParams(RelativeLayoutParams);
			// Choosing tier three removes the cloud hint from the layout entirely.
			MainLayout.removeView(Cloud);
			Cloud.setVisibility(ImageView.GONE);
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
		

		// The four id groups feed the four overlay slots: 111 the Top, 222 the Mid, 333 Dow1 and
		// 444 Dow2. Each group toggles per tier. Tapping the icon stored in that tier's selection
		// array clears the slot, and any other icon replaces it. The currentLayer test picks which
		// tier's icon views are reset and which array is updated.
		int LINK;
		//LAYER1
		if(CHECK.equals("gamepage_layericon") && v.getId() == 111){
			if(currentLayer.equals("ONE")){
				if(v.getTag().equals(selectedLayers1[0])){
					FixLayerMenuSelects(ScrollLayerOneBeze, ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers1[0] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerOneBeze, ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[0] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO")){
				if(v.getTag().equals(selectedLayers2[0])){
					FixLayerMenuSelects(ScrollLayerTwoBeze, ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers2[0] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerTwoBeze, ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers2[0] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("THREE")){
				if(v.getTag().equals(selectedLayers3[0])){
					FixLayerMenuSelects(ScrollLayerThreeBeze, ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers3[0] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerThreeBeze, ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers3[0] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
		}
		
		//LAYER2 
		if(CHECK.equals("gamepage_layericon") && v.getId() == 222){
			// Same toggle as the 111 group, for the Mid slot and selection index 1.
			if(currentLayer.equals("ONE")){
				if(v.getTag().equals(selectedLayers1[1])){
					FixLayerMenuSelects(ScrollLayerOneCream, ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers1[1] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerOneCream, ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[1] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO")){
				if(v.getTag().equals(selectedLayers2[1])){
					FixLayerMenuSelects(ScrollLayerTwoCream, ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers2[1] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerTwoCream, ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers2[1] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("THREE")){
				if(v.getTag().equals(selectedLayers3[1])){
					FixLayerMenuSelects(ScrollLayerThreeCream, ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers3[1] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerThreeCream, ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers3[1] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
		}
				
		//LAYER3
		if(CHECK.equals("gamepage_layericon") && v.getId() == 333){
			// Same toggle, for the Dow1 slot and selection index 2.
			if(currentLayer.equals("ONE")){
				if(v.getTag().equals(selectedLayers1[2])){
					FixLayerMenuSelects(ScrollLayerOneMiddle, ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers1[2] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerOneMiddle, ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[2] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO")){
				if(v.getTag().equals(selectedLayers2[2])){
					FixLayerMenuSelects(ScrollLayerTwoMiddle, ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers2[2] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerTwoMiddle, ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers2[2] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("THREE")){
				if(v.getTag().equals(selectedLayers3[2])){
					FixLayerMenuSelects(ScrollLayerThreeMiddle, ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers3[2] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerThreeMiddle, ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers3[2] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
		}
		
		//LAYER4
		if(CHECK.equals("gamepage_layericon") && v.getId() == 444){
			// Same toggle, for the Dow2 slot and selection index 3.
			if(currentLayer.equals("ONE")){
				if(v.getTag().equals(selectedLayers1[3])){
					FixLayerMenuSelects(ScrollLayerOneBalls, ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers1[3] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerOneBalls, ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[3] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO")){
				if(v.getTag().equals(selectedLayers2[3])){
					FixLayerMenuSelects(ScrollLayerTwoBalls, ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers2[3] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerTwoBalls, ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers2[3] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("THREE")){
				if(v.getTag().equals(selectedLayers3[3])){
					FixLayerMenuSelects(ScrollLayerThreeBalls, ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, "");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
					selectedLayers3[3] = "";
				}else{
					FixLayerMenuSelects(ScrollLayerThreeBalls, ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place, TAG.replace("icon", ""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
					selectedLayers3[3] = v.getTag().toString();
				}
			    v.setBackgroundResource(LINK);
			}
		}
		
		// Same toggle as toppers, for the cupcake slot beside the plate.
		if(CHECK.equals("gamepage_cupcakeicon")){
			if(currentCupcake.equals(v.getTag().toString())){
				FixMenuSelects(ScrollCupcake, ScrollCupcakeDrawables);
				TargetChanger(CupcakePlace, "");
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
				currentCupcake = "";
			}else{
				FixMenuSelects(ScrollCupcake, ScrollCupcakeDrawables);
				TargetChanger(CupcakePlace, TAG.replace("icon", ""));
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
				currentCupcake = v.getTag().toString();
			}
		    v.setBackgroundResource(LINK);
		}
		
		// Plates do not toggle, because a plate is always shown. Each tap highlights the tapped
		// icon and swaps the plate drawable.
		if(CHECK.equals("gamepage_plateicon")){
			FixMenuSelects(ScrollPlate, ScrollPlateDrawables);
		    int LINK1 = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
		    v.setBackgroundResource(LINK1);
		    TargetChanger(PlatePlace, TAG.replace("icon", ""));
		}
		
		// Same toggle as toppers, for the template frame at the bottom left.
		if(CHECK.equals("gamepage_templateicon")){
			if(currentTemplate.equals(v.getTag().toString())){
				FixMenuSelects(ScrollTemplate, ScrollTemplateDrawables);
				TargetChanger(TemplatePlace, "");
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", ""), null, getApplicationContext().getPackageName());
				currentTemplate = "";
			}else{
				FixMenuSelects(ScrollTemplate, ScrollTemplateDrawables);
				TargetChanger(TemplatePlace, TAG.replace("icon", ""));
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "selected", null, getApplicationContext().getPackageName());
				currentTemplate = v.getTag().toString();
			}
		    v.setBackgroundResource(LINK);
		}
		
		// settings1 shows the template strip and sets LastMenuClick to -1, a value no menu section
		// uses, so any section can open afterwards. settings2 saves and shows the dialog only when
		// the save worked; saveIamge shows its own toast on failure. settings3 saves and shares.
		if(CHECK.equals("gamepage_settingsicon")){
			if(TAG.equals("gamepage_settings1icon")){
				ScrollFiller(ScrollTemplate);
				OpenScroll();
				LastMenuClick = -1;
			}else if(TAG.equals("gamepage_settings2icon")){
				Saver();
				if(sucess)
					SaveDialog();
			}else if(TAG.equals("gamepage_settings3icon")){
				Share();
			}
		}
	    
	    if(v.getTag().equals("close")){
	    	CloseScroll();
	    }
	    
	}
	
	/**
	 * Saves a new image first and returns without sharing if that fails. Otherwise it offers the
	 * JPEG just written to other apps through a chooser, as a file URI with read permission
	 * granted.
	 */
	void Share(){
		Saver();
		if(!sucess)
			return;
			Uri imageUri = Uri.parse("file://"+file.getAbsolutePath());
			Intent intent = new Intent(Intent.ACTION_SEND);
		    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    intent.setType("image/jpeg");
		    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		    startActivity(Intent.createChooser(intent, "Share"));
	}
	
	/**
	 * Builds all 145 kiss views once. Each is 5.6% by 7.9% of the screen, placed 10% from the left
	 * and 40% from the top, and stays detached until kiss_func adds it. Their ids run from 1567 to
	 * 1711, so none equals the princess's 517 or the layer group ids.
	 */
	void kiss_create()
	{
			for(int i = 0;i < 145;i++)
			{
			_image_kiss[i] = new ImageView(this);
			_image_kiss[i].setId(i+1567);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int)(ScreenWidth*0.056f),(int) (ScreenHeight*0.079f));
			lp.setMargins((int)(ScreenWidth*0.1f),(int) (ScreenHeight*0.400f), 0, 0);
			
			_image_kiss[i].setLayoutParams(lp);

			}
	}
	
	/**
	 * Adds one kiss view every 50 ms until kiss_shown reaches kiss_total. Each one flies, grows and
	 * fades over animduration.
	 */
	void kiss_func()
	{
		mTimerTask_kissCount = new TimerTask(){
			public void run() 
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

						if(T3_Global == true)
						{
							// kiss_total is read on every tick, so taps that raise it during this
							// phase extend the same burst.
							if( kiss_shown  < kiss_total)
							{
								_image_kiss[kiss_shown ].setBackgroundResource(R.drawable.kiss);
								MainLayout.addView(_image_kiss[kiss_shown ]);
										
								AlphaAnimation AlphaAnim_Kiss = new AlphaAnimation( 0.9f,  0.0f);
								AlphaAnim_Kiss.setDuration(animduration);
										
								// Grows from nothing to four times size around the view's top-left
								// corner, since no pivot is given.
								ScaleAnimation ScaleAnim_Kiss = new ScaleAnimation( 0.0f ,  4.0f ,  0.0f ,  4.0f);
								ScaleAnim_Kiss.setDuration(animduration);
										
								// Random end offsets in pixels. On 1280 x 720 each lies between
								// -720 and 559, so most kisses fly up and left, but some go right
								// or down.
								int x = ran.nextInt(ScreenWidth) - ScreenHeight;
								int y = ran.nextInt(ScreenWidth) - ScreenHeight;
								int X = (int) (ScreenWidth*0.01f);
								int Y = (int) (ScreenHeight*0.01f);
										
								TranslateAnimation TranslateAnim_kiss =	new	TranslateAnimation( X , x , Y , y) ;
								TranslateAnim_kiss.setDuration(animduration);
										
								// A new set for each kiss, since each view runs its own animation.
								anim = new AnimationSet(true);
										
								anim.addAnimation(TranslateAnim_kiss);
								anim.addAnimation(ScaleAnim_Kiss);
								anim.addAnimation(AlphaAnim_Kiss);
										
								_image_kiss[kiss_shown].startAnimation(anim);

								kiss_shown++;
										
								// The first kiss starts the removal task, once per burst. Removal
								// begins animduration later and then takes one view every 50 ms,
								// the same pace as adding, so each view goes roughly when its
								// animation ends.
								if(kiss_shown==1)
								{
								kiss_stop();
								}


							}
							else
							{
							  // All kisses are out, so adding stops and further princess taps are
							  // ignored until kiss_stop finishes cleanup.
							  mTimerTask_kissCount.cancel();
							  b_stop = false;
									
							}
								
								
						}	
						else
						{
							 mTimerTask_kissCount.cancel();

						}
									
					}
				});
			}
		};
		tim_kissCount.scheduleAtFixedRate(mTimerTask_kissCount, 0, 50);
	}
			
	/**
	 * Removes the burst's kiss views oldest first. After the cleanup it resets the kiss counters
	 * and kiss_pose_ticks and sets b_stop, so the next tap can start a new burst. Example: 18
	 * kisses are added from 0 to 850 ms and removed from about 1300 to 2150 ms, with the reset on
	 * the next tick.
	 */
	void kiss_stop()
	{
			
		mTimerTask_stop = new TimerTask(){
			
			@Override
			public void run() 
			{
				runOnUiThread(new Runnable(){
				@Override
				public void run()
				{
							// Compares against the live kiss_total, so a burst that grew after
							// removal began is still removed in full.
							if( kiss_removed < kiss_total )
							{
								MainLayout.removeView(_image_kiss[kiss_removed]);
								kiss_removed++;
							}
							else
							{
								mTimerTask_stop.cancel();
								kiss_shown = 0;
								kiss_total  = 0;
								kiss_removed = 0;
								kiss_pose_ticks = 0 ;
								b_stop = true;
											
							}
									
				}
				});
			}
		};
		// Timer.schedule with a period runs at a fixed delay: first after animduration, then every
		// 50 ms.
		tim_stop.schedule(mTimerTask_stop, animduration, 50);
	
	}
	
	/**
	 * Hides the strip, menu and top buttons, reads MainLayout's drawing cache (enabled in
	 * onCreate) and hands it to saveIamge. Afterwards it sets each of those views visible.
	 */
	private void Saver() {
		GameScroll.setVisibility(View.INVISIBLE);
		MenuLayout.setVisibility(LinearLayout.INVISIBLE);
	    CloseButton.setVisibility(ImageView.INVISIBLE);
	    RefreshButton.setVisibility(ImageView.INVISIBLE);
	    BackButton.setVisibility(ImageView.INVISIBLE);
	    Bitmap bitmap = MainLayout.getDrawingCache();
	    saveIamge(bitmap);
	    GameScroll.setVisibility(View.VISIBLE);
		MenuLayout.setVisibility(LinearLayout.VISIBLE);
		CloseButton.setVisibility(ImageView.VISIBLE);
		RefreshButton.setVisibility(ImageView.VISIBLE);
		BackButton.setVisibility(ImageView.VISIBLE);
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG named Image-n.jpg, with n random from 0 to 9999, in
	 * a fixed folder under the public Pictures directory, creating the folder if needed. An
	 * existing file with that name is deleted and replaced. On success it asks the media scanner
	 * to index the file and sets sucess. Any exception shows a toast and sets sucess false, and
	 * try-with-resources closes the stream either way.
	 */
	private void saveIamge(Bitmap finalBitmap) {
		root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
		File myDir = new File( root + "/" + "Princess Cakes Christmas Edition");    
	    myDir.mkdirs();
	    Random generator = new Random();
	    int n = 10000;
	    n = generator.nextInt(n);
	    fname = "Image-"+ n +".jpg";
	    file = new File (myDir, fname);
	    if (file.exists ()) file.delete (); 
	    try (FileOutputStream out = new FileOutputStream(file)) {
	        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        out.flush();
	        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	        sucess=true;
	    } catch (Exception e) {
	        e.printStackTrace();
	        Toast.makeText(this, "Unfortunately failed to save", Toast.LENGTH_SHORT).show();
	        sucess = false;
	    }
	}
	
	/**
	 * Confirmation shown after a successful save. Its Ok button only dismisses the dialog.
	 */
	public void SaveDialog ()
	{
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
	 * Drags a sticker by turning raw touch coordinates into its margins, so the finger sits at the
	 * sticker's bottom centre, and shows the trash can while the finger is down. The point is
	 * clamped to the screen, to at least 9/20 of half the width from the left edge, to at least
	 * the sticker's height from the top, and to at most a quarter of the width short of the play
	 * area's right edge. Example: a 256 px sticker dragged to x 1040 with width 1033 clamps to x
	 * 969, giving left margin 841.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		int x_cord, y_cord, halfWidth, halfHeight;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
		switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            	TrashCan.setVisibility(ImageView.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE: 
            		x_cord = (int) event.getRawX();
    				y_cord = (int) event.getRawY();
    				halfWidth = (int)(v.getWidth()*0.5f);
    				halfHeight = (int)(v.getHeight()*0.5f);
    				if (x_cord > ScreenWidth){
    					x_cord = ScreenWidth;
    				}
    				if (y_cord > ScreenHeight){
    					y_cord = ScreenHeight;
    				}
    				if (x_cord - (halfWidth*9/20) < 0){
    					x_cord = halfWidth*9/20;
    				}
    				if (y_cord - (halfHeight*2) < 0){
    					y_cord = halfHeight*2;
    				}
    				if (x_cord > GameScrollWidthGlobal - (halfWidth/2)){
    					x_cord = GameScrollWidthGlobal - (halfWidth/2);
    				}
    				layoutParams.leftMargin =  x_cord - halfWidth;							
    				layoutParams.topMargin = y_cord - (halfHeight*2);
    				
    				v.setLayoutParams(layoutParams);
            	break;
            case MotionEvent.ACTION_UP:
            	// The sticker is dropped, and removed from the layout, when its centre lies
            	// strictly inside the trash can's rectangle.
            	if(layoutParams.leftMargin + v.getWidth()*0.5 > trashLeftMargin && layoutParams.leftMargin + v.getWidth()*0.5 < trashLeftMargin + trashWidth && layoutParams.topMargin + v.getHeight()*0.5 > trashTopMargin && layoutParams.topMargin + v.getHeight()*0.5 < trashTopMargin + trashHeight){
            		MainLayout.removeView(v);
            	}
            	TrashCan.setVisibility(ImageView.INVISIBLE);
            	break;
        }	
		// Returning true consumes the DOWN event, so the MOVE and UP events of the same gesture
		// keep arriving here.
		return true;
	}


	/**
	 * Releases the banner and cancels all three timers, so no further ticks post UI work once the
	 * screen is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		tim_princes.cancel();
		tim_kissCount.cancel();
		tim_stop.cancel();
		super.onDestroy();
	}



	/**
	 * Back starts ChooseCake and sets its C_Global flag, the reverse of onCreate, then closes this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		Intent setIntent = new Intent(this, ChooseCake.class);     		      
		startActivity(setIntent);
		ChooseCake.C_Global = true;
		finish();
	}
}
