/*
 * Runs a full-screen landscape screen where the user decorates a tiered cake by tapping icons in a
 * horizontal strip that a side menu fills, then saves or shares a capture of the screen. onCreate
 * builds the views in a fixed order. MenuGenerator sets GameScrollWidthGlobal and MenuWidthGlobal,
 * ScrollMaker then sets GameScrollHeightGlobal, and the placement views and icon rows size
 * themselves from those values. One onClick handler serves every tappable view: it routes on the
 * view's tag, with digits stripped from icon tags to find the category, and on its id for layer
 * categories and the princess. The current choices live in fields such as currentLayer, the
 * Target*Place views and the selectedLayers arrays, so a tap toggles the matching placement image
 * on or off. Three Timers drive a princess idle animation and a burst of animated kiss images, and
 * each of them posts its view changes back to the main thread through runOnUiThread.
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

public class CakeOne extends Activity implements View.OnClickListener,View.OnTouchListener{
	/**
	 * ScreenHeight and ScreenWidth are the display size in pixels, read in onCreate.
	 * GameScrollHeightGlobal is the strip's height; ScrollMaker sets it and ScrollItemsExtractor
	 * and ScrollFiller read it, so it must be set before they run.
	 */
	int ScreenHeight,ScreenWidth,GameScrollHeightGlobal;
	/**
	 * Left margin of the side menu, set by MenuGenerator. It doubles as the strip's width, the
	 * right edge used to place the refresh, back and trash views, and the right clamp for dragged
	 * stickers. Being static, it holds the value from whichever instance last built its menu.
	 */
	public static int GameScrollWidthGlobal;
	/**
	 * Menu width, set by MenuGenerator; CreatePlaces subtracts it so the plate stays left of the
	 * menu.
	 */
	int  MenuWidthGlobal;
	int[] GameLayerOneDrawables = new int[]{};
	int[] GameLayerTwoDrawables = new int[]{};
	int[] GameLayerThreeDrawables = new int[]{};
	int[] GameTopperDrawables = new int[]{};
	int[] GameSingleDrawables = new int[]{};
	int[] GameCupcakeDrawables = new int[]{};
	int[] GamePlateDrawables = new int[]{};
	int[] GameTemplateDrawables = new int[]{};
	   /**
	    * Trash rectangle, in MainLayout margins, computed in CreatePlaces; onTouch tests a
	    * released sticker's centre against it.
	    */
	   int trashWidth,trashHeight,trashLeftMargin,trashTopMargin;
	    /**
	     * file is the last image written by saveIamge, and Share builds its Uri from it; fname and
	     * root are the name and Pictures directory used for that write.
	     */
	    File file;
	    String fname;
		String root ;
	
	int[] ScrollLayerOneDrawables = new int[]{
	    
			};
	int[] ScrollLayerTwoDrawables = new int[]{
	    
			};
	/**
	 * Icon resources for one strip category. The order here is the order shown in the strip, and
	 * ScrollItemsExtractor creates one view per entry in the parallel ImageView array.
	 */
	int[] ScrollLayerThreeDrawables = new int[]{R.drawable.gamepage_threelayer1icon,R.drawable.gamepage_threelayer2icon,
												R.drawable.gamepage_threelayer3icon,R.drawable.gamepage_threelayer4icon,
												R.drawable.gamepage_threelayer5icon,R.drawable.gamepage_threelayer6icon,
												R.drawable.gamepage_threelayer7icon,	
														
	};
	
	int[] ScrollTopperDrawables = new int[]{R.drawable.gamepage_topper25icon,R.drawable.gamepage_topper26icon,
												R.drawable.gamepage_topper27icon,R.drawable.gamepage_topper28icon,
												R.drawable.gamepage_topper29icon,R.drawable.gamepage_topper30icon,
												R.drawable.gamepage_topper31icon,R.drawable.gamepage_topper32icon,
												R.drawable.gamepage_topper33icon,R.drawable.gamepage_topper34icon,
												R.drawable.gamepage_topper35icon,R.drawable.gamepage_topper1icon,
												R.drawable.gamepage_topper2icon,R.drawable.gamepage_topper3icon,
												R.drawable.gamepage_topper4icon,R.drawable.gamepage_topper5icon,
												R.drawable.gamepage_topper6icon,R.drawable.gamepage_topper7icon,
												R.drawable.gamepage_topper8icon,R.drawable.gamepage_topper9icon,
												R.drawable.gamepage_topper10icon,R.drawable.gamepage_topper11icon,
												R.drawable.gamepage_topper12icon,R.drawable.gamepage_topper13icon,
												R.drawable.gamepage_topper14icon,R.drawable.gamepage_topper15icon,
												R.drawable.gamepage_topper16icon,R.drawable.gamepage_topper17icon,

														
	};
	int[] ScrollSingleDrawables = new int[]{R.drawable.gamepage_single26icon,R.drawable.gamepage_single27icon,
												R.drawable.gamepage_single28icon,R.drawable.gamepage_single29icon,
												R.drawable.gamepage_single30icon,R.drawable.gamepage_single31icon,
												R.drawable.gamepage_single32icon,R.drawable.gamepage_single33icon,
												R.drawable.gamepage_single34icon,R.drawable.gamepage_single35icon,
												R.drawable.gamepage_single1icon,R.drawable.gamepage_single2icon,
												R.drawable.gamepage_single3icon,R.drawable.gamepage_single4icon,
												R.drawable.gamepage_single5icon,R.drawable.gamepage_single6icon,
												R.drawable.gamepage_single7icon,R.drawable.gamepage_single8icon,
												R.drawable.gamepage_single9icon,R.drawable.gamepage_single10icon,
												R.drawable.gamepage_single11icon,R.drawable.gamepage_single12icon,
												R.drawable.gamepage_single13icon,R.drawable.gamepage_single14icon,	
												R.drawable.gamepage_single15icon,R.drawable.gamepage_single16icon,
												R.drawable.gamepage_single17icon,R.drawable.gamepage_single18icon,
														
	};
	/**
	 * The four layer categories. Each is extracted three times, once per tier, with ids 111, 222,
	 * 333 and 444 so onClick can tell which slot of the tier an icon fills.
	 */
	int[] ScrollLayerBezeDrawables = new int[]{
			R.drawable.gamepage_layer1icon,
										
	};
	int[] ScrollLayerCreamDrawables = new int[]{
			R.drawable.gamepage_layer18icon,
			R.drawable.gamepage_layer19icon,
			R.drawable.gamepage_layer6icon,
			R.drawable.gamepage_layer7icon,
			R.drawable.gamepage_layer10icon,
										
	};
	int[] ScrollLayerMiddleDrawables = new int[]{
			R.drawable.gamepage_layer20icon,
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
			R.drawable.gamepage_layer17icon,
										
	};
	int[] ScrollLayerBallsDrawables = new int[]{
			R.drawable.gamepage_layer8icon,
			R.drawable.gamepage_layer15icon,
										
	};
	int[] ScrollCupcakeDrawables = new int[]{R.drawable.gamepage_cupcake18icon,R.drawable.gamepage_cupcake19icon,
											R.drawable.gamepage_cupcake20icon,R.drawable.gamepage_cupcake21icon,
											R.drawable.gamepage_cupcake22icon,R.drawable.gamepage_cupcake23icon,
											R.drawable.gamepage_cupcake24icon,R.drawable.gamepage_cupcake25icon,	
											R.drawable.gamepage_cupcake1icon,R.drawable.gamepage_cupcake2icon,
											R.drawable.gamepage_cupcake3icon,R.drawable.gamepage_cupcake4icon,
											R.drawable.gamepage_cupcake5icon,R.drawable.gamepage_cupcake6icon,
											R.drawable.gamepage_cupcake7icon,R.drawable.gamepage_cupcake8icon,
											R.drawable.gamepage_cupcake9icon,R.drawable.gamepage_cupcake10icon,
											R.drawable.gamepage_cupcake11icon,R.drawable.gamepage_cupcake12icon,
														
														
														
	};
	int[] ScrollPlateDrawables = new int[]{R.drawable.gamepage_plate8icon,R.drawable.gamepage_plate9icon,
												R.drawable.gamepage_plate10icon,R.drawable.gamepage_plate11icon,
												R.drawable.gamepage_plate12icon,R.drawable.gamepage_plate1icon,
												R.drawable.gamepage_plate2icon,R.drawable.gamepage_plate3icon,
												R.drawable.gamepage_plate4icon,R.drawable.gamepage_plate5icon,
																
			};                                  
	/**
	 * Three actions, tagged gamepage_settings1icon to gamepage_settings3icon: open the template
	 * strip, save the screen, and share it.
	 */
	int[] ScrollSettingsDrawables = new int[]{R.drawable.gamepage_settings1icon,R.drawable.gamepage_settings2icon,
												R.drawable.gamepage_settings3icon,
														
										 };
	int[] ScrollTemplateDrawables = new int[]{  R.drawable.gamepage_template9icon,
												R.drawable.gamepage_template10icon,R.drawable.gamepage_template11icon,
												R.drawable.gamepage_template12icon,R.drawable.gamepage_template13icon,
												R.drawable.gamepage_template1icon,R.drawable.gamepage_template2icon,
												R.drawable.gamepage_template3icon,R.drawable.gamepage_template4icon,
												R.drawable.gamepage_template5icon,R.drawable.gamepage_template6icon,	
												R.drawable.gamepage_template7icon,R.drawable.gamepage_template8icon,
																
										 };
	
	/**
	 * Seven side-menu icons whose tags end in 1 to 7; onClick turns that digit into the strip to
	 * show.
	 */
	int[] MenuIconDrawables = new int[]{
			         R.drawable.gamepage_menuicon1,R.drawable.gamepage_menuicon2,
			        R.drawable.gamepage_menuicon3,R.drawable.gamepage_menuicon4,
			        R.drawable.gamepage_menuicon5,R.drawable.gamepage_menuicon6,
			        R.drawable.gamepage_menuicon7,
		         };
	
	/**
	 * View arrays are sized from their resource arrays when the fields initialise, so adding a
	 * resource above also grows the matching view array.
	 */
	ImageView[] ScrollLayerThree = new ImageView[ScrollLayerThreeDrawables.length];
	ImageView[] ScrollTopper = new ImageView[ScrollTopperDrawables.length];
	ImageView[] ScrollSingle = new ImageView[ScrollSingleDrawables.length];
	ImageView[] ScrollLayerOneBeze = new ImageView[ScrollLayerBezeDrawables.length];
	ImageView[] ScrollLayerOneCream = new ImageView[ScrollLayerCreamDrawables.length];
	ImageView[] ScrollLayerOneMiddle = new ImageView[ScrollLayerMiddleDrawables.length];
	ImageView[] ScrollLayerOneBalls = new ImageView[ScrollLayerBallsDrawables.length];
	
	/**
	 * Separate view sets per tier let each tier keep its own highlighted icons, since
	 * FixLayerMenuSelects and the selected background touch only the set of the current tier.
	 */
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
	 * Holds one tier's layer icons in strip order: beze, cream, middle, then balls.
	 * LayerAllIcons(int) refills it, and the arrays above give 1 + 5 + 17 + 2 = 25 slots.
	 */
	ImageView[] LayerAllIcons = new ImageView[ScrollLayerBezeDrawables.length +
	                                          ScrollLayerCreamDrawables.length +
	                                          ScrollLayerMiddleDrawables.length +
	                                          ScrollLayerBallsDrawables.length];
	
	/**
	 * Default decode options shared by every decodeResource call; only the decoded width and
	 * height are used, and only as an aspect ratio.
	 */
	BitmapFactory.Options BitmapOptions;
	
	
	ImageView[] MenuIcons = new ImageView[MenuIconDrawables.length];
	
	HorizontalScrollView GameScroll;
	LinearLayout GameScrollLayout;
	ImageView GameScrollBackground;
	ImageView CloseButton;
	ImageView TrashCan;
	ImageView RefreshButton;
	ImageView BackButton;
	ImageView PlatePlace;
	ImageView OneLayerPlace;
	ImageView LayerOneTopPlace;
	ImageView LayerOneMidPlace;
	ImageView LayerOneDow1Place;
	ImageView LayerOneDow2Place;
	
	ImageView TwoLayerPlace;
	ImageView LayerTwoTopPlace;
	ImageView LayerTwoMidPlace;
	ImageView LayerTwoDow1Place;
	ImageView LayerTwoDow2Place;
	ImageView ThreeLayerPlace;
	ImageView LayerThreeTopPlace;
	ImageView LayerThreeMidPlace;
	ImageView LayerThreeDow1Place;
	ImageView LayerThreeDow2Place;
	ImageView TopperPlace;
	ImageView CupcakePlace;
	ImageView TemplatePlace;
	ImageView Cloud;
	ImageView Arrow;
	/**
	 * The tier that layer icons currently apply to. onCreate points these at tier one and the tier
	 * taps in onClick repoint them. Top takes beze, Mid takes cream, Dow1 takes middle and Dow2
	 * takes balls.
	 */
	ImageView TargetTopPlace;
	ImageView TargetMidPlace;
	ImageView TargetDow1Place;
	ImageView TargetDow2Place;
	RelativeLayout.LayoutParams RelativeLayoutParams;
	LinearLayout.LayoutParams LinearLayoutParams;
	RelativeLayout MainLayout;
	ImageView _image_princes;
	LinearLayout MenuLayout;
	/**
	 * Set to this activity in onCreate before any view is built, because every builder registers
	 * it as the click listener.
	 */
	View.OnClickListener Listener;
	private int _ImagePrincesWidth,_ImagePrincesHeight;
	
	        private AdView adView;
	/**
	 * One Timer per animation, so each TimerTask can be cancelled without touching the others;
	 * onDestroy cancels all three timers.
	 */
	private TimerTask mTimerTask_princes,mTimerTask_kissCount,mTimerTask_stop;
	private Timer tim_princes=new Timer();
	private Timer tim_kissCount=new Timer();
	private Timer tim_stop =new Timer();
	/**
	 * princes_count is the princess state (0 idle, 1 second pose, 2 after a tap) and princes_ticks
	 * counts 5 ms ticks. kiss_total is how many kisses the current burst shows, kiss_shown and
	 * kiss_removed count progress through _image_kiss, and kiss_pose_ticks is the tick modulus for
	 * state 2.
	 */
	private int princes_count=0,kiss_total=0,kiss_removed=0,princes_ticks = 0,kiss_pose_ticks=0 ,kiss_shown=0;
	private int Kiss_CordsX,Kiss_CordsY;
	/**
	 * True while a burst may be started or grown by tapping the princess. kiss_func clears it once
	 * every requested kiss has been shown, and kiss_stop sets it again after the last kiss is
	 * removed.
	 */
	private boolean b_stop =true;
	/**
	 * The princess and kiss timer tasks check this on every tick and cancel themselves when it is
	 * false.
	 */
	public static boolean T1_Global = true;
	/**
	 * Pool of kiss views, reused across bursts. kiss_total must not exceed 145 or kiss_func would
	 * index past the end.
	 */
	private ImageView[] _image_kiss =new ImageView[145];
	private Random ran = new Random();
	private AnimationSet anim =new AnimationSet(true);
	/**
	 * Length in ms of each kiss animation, and also the delay before kiss_stop starts removing
	 * kisses, so a kiss is removed about when its animation ends.
	 */
	private int animduration=1300;
	DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Number (1 to 7) of the menu whose icons the strip shows; it is 0 once CloseScroll runs and
	 * -1 after the template strip opens from settings. A menu tap matching this value is ignored,
	 * so the strip is not refilled.
	 */
	int LastMenuClick = 0;
	/**
	 * True for the tier whose icons are in the strip, so tapping that tier again does nothing;
	 * CloseScroll clears all three.
	 */
	boolean isLayer1Open = false;
	boolean isLayer2Open = false;
	boolean isLayer3Open = false;
    /**
     * Tag of the chosen topper, cupcake or template icon, empty when none; tapping the same icon
     * again clears the choice.
     */
    String currentTopper = "";
	String currentCupcake = "";
	String currentTemplate = "";
    /**
     * Tier that layer icons apply to. The tier taps set "ONE", "TWO" or "THREE", and menu 4 also
     * checks for "NULL".
     */
    String currentLayer = "ONE";
    /**
     * Result of the last saveIamge call; SaveDialog and the share intent run only when it is true.
     */
    boolean sucess = false;
	/**
	 * Chosen layer tag per slot for each tier: 0 beze, 1 cream, 2 middle, 3 balls. Entries start
	 * null, so the first tap on a slot never matches and always selects.
	 */
	String[] selectedLayers1 = new String[4];
	String[] selectedLayers2 = new String[4];
	String[] selectedLayers3 = new String[4];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title and full-screen
		// calls come first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.game_page);
		Listener = this;
		// Clears a static flag on ChooseCake; the back button and onBackPressed set it to true
		// again before returning there.
		ChooseCake.C_Global = false;
		
		// Every size and margin computed below is a fraction of these pixel dimensions.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ScreenHeight = metrics.heightPixels;
		ScreenWidth = metrics.widthPixels;
		BitmapOptions = new BitmapFactory.Options();
		MainLayout = findViewById(R.id.gamepage);
		// A banner ad view is added to the root layout and sent an ad request; princes_button
		// later raises it above the princess.
		adView=new AdView(this,AdSize.BANNER,"ca-app-pub-0000000000000000/0000000000");
		MainLayout.addView(adView);
		adView.loadAd(new AdRequest());
		// The order matters. MenuGenerator sets GameScrollWidthGlobal and MenuWidthGlobal,
		// ScrollMaker uses the first and sets GameScrollHeightGlobal, and CreatePlaces uses both
		// widths to place the plate and buttons.
		MenuGenerator();
		ScrollMaker();
		CreatePlaces();
		// Keeps the strip and its close button above the placement views that CreatePlaces has
		// just added.
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		// Builds the icon views for every category. The ids 111 to 444 mark the four layer
		// categories, and -1 leaves the view's id unset.
		ScrollItemsExtractor(ScrollLayerThree,ScrollLayerThreeDrawables,-1);
		ScrollItemsExtractor(ScrollTopper,ScrollTopperDrawables,-1);
		ScrollItemsExtractor(ScrollSingle,ScrollSingleDrawables,-1);
		ScrollItemsExtractor(ScrollLayerOneBeze,ScrollLayerBezeDrawables,111);
		ScrollItemsExtractor(ScrollLayerOneCream,ScrollLayerCreamDrawables,222);
		ScrollItemsExtractor(ScrollLayerOneMiddle,ScrollLayerMiddleDrawables,333);
		ScrollItemsExtractor(ScrollLayerOneBalls,ScrollLayerBallsDrawables,444);
		ScrollItemsExtractor(ScrollLayerTwoBeze,ScrollLayerBezeDrawables,111);
		ScrollItemsExtractor(ScrollLayerTwoCream,ScrollLayerCreamDrawables,222);
		ScrollItemsExtractor(ScrollLayerTwoMiddle,ScrollLayerMiddleDrawables,333);
		ScrollItemsExtractor(ScrollLayerTwoBalls,ScrollLayerBallsDrawables,444);
		ScrollItemsExtractor(ScrollLayerThreeBeze,ScrollLayerBezeDrawables,111);
		ScrollItemsExtractor(ScrollLayerThreeCream,ScrollLayerCreamDrawables,222);
		ScrollItemsExtractor(ScrollLayerThreeMiddle,ScrollLayerMiddleDrawables,333);
		ScrollItemsExtractor(ScrollLayerThreeBalls,ScrollLayerBallsDrawables,444);
		ScrollItemsExtractor(ScrollCupcake,ScrollCupcakeDrawables,-1);
		ScrollItemsExtractor(ScrollPlate,ScrollPlateDrawables,-1);
		ScrollItemsExtractor(ScrollTemplate,ScrollTemplateDrawables,-1);
		ScrollItemsExtractor(ScrollSettings,ScrollSettingsDrawables,-1);
		// Index 5 is gamepage_plate1icon and index 0 is gamepage_threelayer1icon. These match the
		// plate1 and layer1 images that CreatePlaces starts with, so the strip shows them as
		// selected from the start.
		ScrollPlate[5].setBackgroundResource(R.drawable.gamepage_plate1iconselected);
		ScrollLayerThree[0].setBackgroundResource(R.drawable.gamepage_threelayer1iconselected);
		// Lets Saver read the whole screen through getDrawingCache.
		MainLayout.setDrawingCacheEnabled(true);
		// The princess is added after the placement views so she draws above them; princes_button
		// then raises the template, ad and strip above her.
		princes_button();
		kiss_create();
		// Layer icons start out applying to tier one, matching currentLayer "ONE".
		TargetTopPlace = LayerOneTopPlace;
		TargetMidPlace = LayerOneMidPlace;
		TargetDow1Place = LayerOneDow1Place;
		TargetDow2Place = LayerOneDow2Place;
	}
	/**
	 * Creates and positions the plate, three cake tiers each with four stacked decoration views,
	 * the topper, cupcake and template views, the refresh, back and trash views, and the cloud and
	 * arrow. All positions are margins computed from the screen size.
	 */
	private void CreatePlaces()
	{
		PlatePlace = new ImageView(getBaseContext());
		// The plate is 45% by 35% of the screen, with its right edge 5% of the width left of the
		// menu and its bottom 3.5% of the height above the screen's bottom. At 800x480 with a 156
		// px menu this gives 360x168, left 800-156-40-360 = 244 and top 480-16.8-168 → 295.
		int PlateWidth = (int)(ScreenWidth*0.45);
		int PlateHeight = (int)(ScreenHeight*0.35);
		int PlateMarginLeft = (int)(ScreenWidth-MenuWidthGlobal-ScreenWidth*0.05 - PlateWidth);
		int PlateMarginTop = (int)(ScreenHeight - ScreenHeight * 0.035 - PlateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(PlateWidth, PlateHeight);
		RelativeLayoutParams.setMargins(PlateMarginLeft, PlateMarginTop, 0, 0);
		PlatePlace.setLayoutParams(RelativeLayoutParams);
		PlatePlace.setBackgroundResource(R.drawable.gamepage_plate1);
		MainLayout.addView(PlatePlace);
		
		
		OneLayerPlace = new ImageView(getBaseContext());
		int LayerOneWidth = (int)(ScreenWidth*0.33);
		int LayerOneHeight = (int)(ScreenHeight*0.37);
		// Each tier is centred over the plate. At the sizes above, tier one is 264 px wide, so its
		// left margin is 244 + (360-264)*0.5 = 292. The tops sit 14%, 27% and 38% of the height
		// above the plate's top, which stacks the tiers upward.
		int LayerOneMarginLeft = (int)(PlateMarginLeft + (PlateWidth - LayerOneWidth) * 0.5 );
		int LayerOneMarginTop = (int)(ScreenHeight - ScreenHeight * 0.14 -PlateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(LayerOneWidth, LayerOneHeight);
		RelativeLayoutParams.setMargins(LayerOneMarginLeft, LayerOneMarginTop, 0, 0);
		OneLayerPlace.setLayoutParams(RelativeLayoutParams);
		OneLayerPlace.setBackgroundResource(R.drawable.gamepage_onelayer1);
		// onClick matches this tag to make this tier the target of layer icons.
		OneLayerPlace.setTag("LAYER1");
		OneLayerPlace.setOnClickListener(Listener);
		MainLayout.addView(OneLayerPlace);
		
		
		// Tier one's decoration views sit 1% up and left of the tier and are 1.5% wider. All four
		// share one LayoutParams instance, so they cover the same rectangle, and the add order
		// Dow1, Dow2, Mid, Top sets their drawing order.
		LayerOneDow1Place = new ImageView(this);
		
		RelativeLayoutParams = new RelativeLayout.LayoutParams((int)(LayerOneWidth+ScreenWidth*0.015) ,LayerOneHeight );
		RelativeLayoutParams.setMargins((int)(LayerOneMarginLeft - ScreenWidth*0.01), (int)(LayerOneMarginTop - ScreenHeight*0.01), 0, 0);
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
		
		
		
		
		// Tier two follows the same pattern with a 0.5% offset for its decoration views.
		TwoLayerPlace = new ImageView(getBaseContext());
		int LayerTwoWidth = (int)(ScreenWidth*0.25);
		int LayerTwoHeight = (int)(ScreenHeight*0.27);
		int LayerTwoMarginLeft = (int)(PlateMarginLeft + (PlateWidth - LayerTwoWidth) * 0.5 );
		int LayerTwoMarginTop = (int)(ScreenHeight - ScreenHeight * 0.27 -PlateHeight);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(LayerTwoWidth, LayerTwoHeight);
		RelativeLayoutParams.setMargins(LayerTwoMarginLeft, LayerTwoMarginTop, 0, 0);
		TwoLayerPlace.setLayoutParams(RelativeLayoutParams);
		TwoLayerPlace.setBackgroundResource(R.drawable.gamepage_twolayer1);
		TwoLayerPlace.setTag("LAYER2");
		TwoLayerPlace.setOnClickListener(Listener);
		LayerTwoDow1Place = new ImageView(this);
		
		RelativeLayoutParams = new RelativeLayout.LayoutParams((int)(LayerTwoWidth+ScreenWidth*0.005),LayerTwoHeight);
		RelativeLayoutParams.setMargins((int)(LayerTwoMarginLeft - ScreenWidth*0.005), (int)(LayerTwoMarginTop -ScreenHeight*0.005), 0, 0);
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
	
	
	
	
	
	
	
	
	ThreeLayerPlace = new ImageView(getBaseContext());
	int LayerThreeWidth = (int)(ScreenWidth*0.18);
	int LayerThreeHeight = (int)(ScreenHeight*0.2);
	int LayerThreeMarginLeft = (int)(PlateMarginLeft + (PlateWidth - LayerThreeWidth) * 0.5 );
	int LayerThreeMarginTop = (int)(ScreenHeight - ScreenHeight * 0.38 -PlateHeight);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(LayerThreeWidth, LayerThreeHeight);
	RelativeLayoutParams.setMargins(LayerThreeMarginLeft, LayerThreeMarginTop, 0, 0);
	ThreeLayerPlace.setLayoutParams(RelativeLayoutParams);
	ThreeLayerPlace.setBackgroundResource(R.drawable.gamepage_threelayer1);
	ThreeLayerPlace.setTag("LAYER3");
	ThreeLayerPlace.setOnClickListener(Listener);
	LayerThreeDow1Place = new ImageView(this);
	// Tier three's decoration views reuse the tier's own params object, so they cover exactly its
	// rectangle.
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
	
	
	
	TopperPlace = new ImageView(getBaseContext());
	int TopperWidth = (int)(ScreenWidth*0.19);
	int TopperHeight = (int)(ScreenHeight*0.35);
	// The topper is centred over the plate like the tiers, with its top 23% of the height above
	// the plate's top.
	int TopperMarginLeft = (int)(PlateMarginLeft + (PlateWidth - TopperWidth) * 0.5 );
	int TopperMarginTop = (int)(ScreenHeight - ScreenHeight * 0.23 -PlateHeight);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(TopperWidth, TopperHeight);
	RelativeLayoutParams.setMargins(TopperMarginLeft, TopperMarginTop, 0, 0);
	TopperPlace.setLayoutParams(RelativeLayoutParams);
	MainLayout.addView(TopperPlace);
	
	
	CupcakePlace = new ImageView(getBaseContext());
	int CupcakeWidth = (int)(ScreenWidth*0.1);
	int CupcakeHeight = (int)(ScreenHeight*0.21);
	// The cupcake's left edge sits at 70% of the plate's width from the plate's left, and its top
	// sits 35.1% of the height above the screen's bottom.
	int CupcakeMarginLeft = (int)(PlateMarginLeft + (PlateWidth) * 0.7 );
	int CupcakeMarginTop = (int)(ScreenHeight - ScreenHeight * 0.351);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(CupcakeWidth, CupcakeHeight);
	RelativeLayoutParams.setMargins(CupcakeMarginLeft, CupcakeMarginTop, 0, 0);
	CupcakePlace.setLayoutParams(RelativeLayoutParams);
	MainLayout.addView(CupcakePlace);
	
	
	
	
	// Raises each tier's Top view above the topper and cupcake, which were added after it.
	LayerOneTopPlace.bringToFront();
	LayerTwoTopPlace.bringToFront();
	LayerThreeTopPlace.bringToFront();
	
	RefreshButton = new ImageView(this);
	 
	// Refresh sits at the strip's right end, 1% of the height in from that end and from the top;
	// back sits one button width further left, with twice that gap.
	int refreshButtonWidth = (int) (ScreenWidth*0.085f);
	int refreshButtonHeight = (int) (ScreenHeight*0.14f);
	int refreshButtonMarginLeft = (int) (GameScrollWidthGlobal - refreshButtonWidth - ScreenHeight *0.01f);
	int refreshButtonMarginTop = (int) (ScreenHeight *0.01f);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(refreshButtonWidth, refreshButtonHeight);
	RelativeLayoutParams.setMargins(refreshButtonMarginLeft,refreshButtonMarginTop, 0, 0);
	RefreshButton.setLayoutParams(RelativeLayoutParams);
	RefreshButton.setBackgroundResource(R.drawable.gamepage_refreshbutton);
	RefreshButton.setOnClickListener(Listener);
	RefreshButton.setTag("REFRESH");
	MainLayout.addView(RefreshButton);
	
	BackButton = new ImageView(this);
	int backButtonMarginLeft = (int) (GameScrollWidthGlobal - refreshButtonWidth*2 - ScreenHeight *0.02f);
	int backButtonMarginTop = (int) (ScreenHeight *0.01f);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(refreshButtonWidth, refreshButtonHeight);
	RelativeLayoutParams.setMargins(backButtonMarginLeft,backButtonMarginTop, 0, 0);
	BackButton.setLayoutParams(RelativeLayoutParams);
	BackButton.setBackgroundResource(R.drawable.gamepage_backbutton);
	BackButton.setOnClickListener(Listener);
	BackButton.setTag("BACK");
	MainLayout.addView(BackButton);
	
	TrashCan = new ImageView(this);
	trashWidth = (int) (ScreenWidth*0.125f);
	trashHeight = (int) (ScreenHeight*0.21f);
	// The trash is centred horizontally between the back button's left edge and the strip's right
	// end, just below the buttons. It stays invisible until onTouch sees a finger on a sticker.
	trashLeftMargin = (int) (backButtonMarginLeft+(GameScrollWidthGlobal-backButtonMarginLeft-trashWidth)*0.5f);
	trashTopMargin = (int) (ScreenHeight*0.02+refreshButtonHeight);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(trashWidth, trashHeight);
	RelativeLayoutParams.setMargins(trashLeftMargin, trashTopMargin, 0, 0);
	TrashCan.setLayoutParams(RelativeLayoutParams);
	TrashCan.setBackgroundResource(R.drawable.gamepage_trashcan);
	TrashCan.setVisibility(View.INVISIBLE);
	MainLayout.addView(TrashCan);
	TemplatePlace = new ImageView(getBaseContext());
	int TemplateWidth = (int) (ScreenWidth*0.35);
	int TemplateHeight = (int) (ScreenHeight*0.42);
	// The template view sits near the bottom-left corner, 4% of the width in from the left and 2%
	// of the height up from the bottom.
	int TemplateMarginLeft = (int) (ScreenWidth*0.04);
	int TemplateMarginTop = (int) (ScreenHeight-TemplateHeight-ScreenHeight*0.02);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(TemplateWidth, TemplateHeight);
	RelativeLayoutParams.setMargins(TemplateMarginLeft, TemplateMarginTop, 0, 0);
	TemplatePlace.setLayoutParams(RelativeLayoutParams);
	MainLayout.addView(TemplatePlace);
	
	// The cloud and arrow are built invisible. onClick shows the cloud for menu 4 when
	// currentLayer is "NULL", and shows and moves the arrow when a tier is tapped.
	Cloud = new ImageView(this);
	int cloudWidth = (int) (ScreenWidth * 0.22);
	int cloudHeight =  (int) (ScreenHeight * 0.26);
	int cloudMarginLeft = (int)(ScreenWidth*0.3);
	int cloudMarginTop = (int)(ScreenHeight*0.15);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(cloudWidth, cloudHeight);
	RelativeLayoutParams.setMargins(cloudMarginLeft,cloudMarginTop,0,0);
	Cloud.setLayoutParams(RelativeLayoutParams);
	Cloud.setVisibility(View.INVISIBLE);
	Cloud.setBackgroundResource(R.drawable.gamepage_cloud);
	
	Arrow = new ImageView(this);
	int arrowWidth = (int) (ScreenWidth * 0.15);
	int arrowHeight = (int) (ScreenHeight * 0.26);
	int arrowMarginLeft = (int)(ScreenWidth*0.3);
	int arrowMarginTop = (int)(ScreenHeight*0.15);
	RelativeLayoutParams = new RelativeLayout.LayoutParams(arrowWidth, arrowHeight);
	RelativeLayoutParams.setMargins(arrowMarginLeft,arrowMarginTop,0,0);
	Arrow.setLayoutParams(RelativeLayoutParams);
	Arrow.setVisibility(View.INVISIBLE);
	Arrow.setBackgroundResource(R.drawable.gamepage_arrow);
	
	
	
	}
	
	/**
	 * Builds the vertical menu on the right edge with its seven icons, then stores the menu's left
	 * edge and width for the builders that run after it.
	 */
	private void MenuGenerator()
	{
		Bitmap OriginalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gamepage_menu,BitmapOptions);
		int OriginalHeight = OriginalBitmap.getHeight();
		int OriginalWidth = OriginalBitmap.getWidth();
		int MenuHeight = ScreenHeight;
		// The menu is full screen height, and its width keeps the menu bitmap's aspect ratio and
		// then grows by 30%. For a 100x400 bitmap on a 480 px tall screen, 480/400*100 = 120 and
		// 120*1.3 = 156; on an 800 px wide screen the left margin is 800-156-8 = 636.
		int MenuWidth =  (int)(((float)MenuHeight/OriginalHeight*OriginalWidth)*1.3);
		int MenuMarginLeft = (int)(ScreenWidth - MenuWidth - ScreenWidth * 0.01);
		int MenuMarginTop = 0;
		MenuLayout  = new LinearLayout(getBaseContext());
		RelativeLayoutParams = new RelativeLayout.LayoutParams(MenuWidth, MenuHeight);
		RelativeLayoutParams.setMargins(MenuMarginLeft, MenuMarginTop, 0, 0);
		MenuLayout.setLayoutParams(RelativeLayoutParams);
		MenuLayout.setOrientation(LinearLayout.VERTICAL);
		MenuLayout.setBackgroundResource(R.drawable.gamepage_menu);
		MainLayout.addView(MenuLayout);
		
		OriginalBitmap = BitmapFactory.decodeResource(getResources(), MenuIconDrawables[0],BitmapOptions);
		OriginalHeight = OriginalBitmap.getHeight();
		OriginalWidth = OriginalBitmap.getWidth();
		// Seven items share 15/16 of the height, leaving 1/16 as padding above and below. At 480
		// px: 480*0.9375/7 → 64 per item, top margin (480 - 448)/2 = 16. 7 is
		// MenuIconDrawables.length.
		int ItemHeight = (int)(MenuHeight*0.9375 / MenuIconDrawables.length);//1/16 padding
		int ItemWidth = (int)(((float)ItemHeight/OriginalHeight*OriginalWidth));
		// Icons are centred horizontally. Only the first icon gets the top padding, since the loop
		// resets ItemMarginTop to 0 and the vertical LinearLayout stacks the rest below it.
		int ItemMarginLeft = (MenuWidth - ItemWidth)/2;
		int ItemMarginTop = (MenuHeight - ItemHeight*MenuIconDrawables.length)/2;
		Log.i("info",ItemHeight + " " + OriginalHeight);
		for(int i =0;i<MenuIconDrawables.length;i++)
		{
			MenuIcons[i] = new ImageView(getBaseContext());
			LinearLayoutParams = new LinearLayout.LayoutParams(ItemWidth, ItemHeight);
			LinearLayoutParams.setMargins(ItemMarginLeft, ItemMarginTop, 0, 0);
			MenuIcons[i].setLayoutParams(LinearLayoutParams);
			MenuIcons[i].setBackgroundResource(MenuIconDrawables[i]);
			MenuIcons[i].setOnClickListener(Listener);
			// The tag is the icon's file name, for example gamepage_menuicon4, which onClick
			// parses for the menu number.
			MenuIcons[i].setTag(TagGenerator(MenuIconDrawables[i]));
			MenuLayout.addView(MenuIcons[i]);
			ItemMarginTop = 0;
		}
	// ScrollMaker and CreatePlaces read both values, so this method must run before them.
	GameScrollWidthGlobal = MenuMarginLeft;//global
	MenuWidthGlobal = MenuWidth;
	}
	/**
	 * Returns a drawable's file name with no directory or extension; every icon's tag is made this
	 * way. It reads the resource's string value, which the code relies on being a path ending in a
	 * four-character extension such as .png. It starts five characters from the end, collects
	 * characters backwards until it meets a '/', and reverses them, so
	 * "res/drawable/gamepage_plate3icon.png" gives "gamepage_plate3icon".
	 */
	private String TagGenerator(int id)
	{
		int length = getResources().getString(id).length()-5;
		String name = getResources().getString(id);
		String TAG="";
		for(int i= length;i>0;i--)
		{
			if(name.charAt(i)!='/')
			{
				TAG+=name.charAt(i);
			}else 
			{
				break;
			}
		}
		TAG = new StringBuffer(TAG).reverse().toString();
		return TAG;
	}
	/**
	 * Builds the strip along the bottom left, as wide as GameScrollWidthGlobal and 17% of the
	 * screen high, together with its inner row, a transparent background view and the close
	 * button. All of them start GONE until OpenScroll.
	 */
	@SuppressLint("NewApi")
	private void ScrollMaker()
	{ 
		int ScrollHeight = (int)(ScreenHeight*0.17);
		int ScrollWidth = GameScrollWidthGlobal;//global
		int ScrollMarginLeft = 0;
		// The gap below the strip is 2.7% of the screen width, not of the height. At 800x480 the
		// strip is 81 px high and its top is 480-81-21 = 378.
		int ScrollMarginTop = (int)(ScreenHeight - ScrollHeight - ScreenWidth*0.027);
		GameScroll = new HorizontalScrollView(getBaseContext());
		RelativeLayoutParams = new RelativeLayout.LayoutParams(ScrollWidth, ScrollHeight);
		RelativeLayoutParams.setMargins(ScrollMarginLeft, ScrollMarginTop, 0, 0);
		GameScroll.setLayoutParams(RelativeLayoutParams);
		GameScroll.setSmoothScrollingEnabled(true);
		GameScroll.setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
		MainLayout.addView(GameScroll);
		GameScrollLayout = new LinearLayout(getBaseContext());
		LinearLayoutParams = new LinearLayout.LayoutParams(ScrollWidth, ScrollHeight);
		LinearLayoutParams.setMargins(0, 0, 0, 0);
		GameScrollLayout.setLayoutParams(LinearLayoutParams);
		GameScroll.setBackgroundColor(Color.parseColor("#60000000"));
		GameScroll.addView(GameScrollLayout);
		GameScrollBackground = new ImageView(getBaseContext());
		GameScrollBackground.setBackgroundColor(Color.parseColor("#00000000"));
		GameScrollBackground.setLayoutParams(RelativeLayoutParams);
		MainLayout.addView(GameScrollBackground);
		
		
		 
		int ButtonWidth = (int)(ScreenHeight*0.09);
		int ButtonHeight = ButtonWidth;
		// The close button is a square 9% of the screen height, placed near the strip's right end
		// and straddling its top edge, half above and half below.
		int ButtonMarginLeft = (int)(ScrollWidth - ButtonWidth*1.1);
		int ButtonMarginTop = (int)(ScrollMarginTop - ButtonWidth*0.5);
		CloseButton = new ImageView(getBaseContext());
		CloseButton.setBackgroundResource(R.drawable.gamepage_closebutton);
		RelativeLayoutParams = new RelativeLayout.LayoutParams(ButtonWidth, ButtonHeight);
		RelativeLayoutParams.setMargins(ButtonMarginLeft, ButtonMarginTop, 0, 0);
		CloseButton.setLayoutParams(RelativeLayoutParams);
		CloseButton.setOnClickListener(Listener);
		CloseButton.setTag("close");
		MainLayout.addView(CloseButton);
		GameScroll.bringToFront();
		CloseButton.bringToFront();
		GameScroll.setVisibility(View.GONE);
		GameScrollBackground.setVisibility(View.GONE);
		CloseButton.setVisibility(View.GONE);
		// ScrollItemsExtractor sizes icons from this value, so it must run after this method.
		GameScrollHeightGlobal = ScrollHeight;//global
		
	}
	/**
	 * Shows the strip growing horizontally from its right edge (pivot x 1.0, y 0.5) over 500 ms
	 * while the close button fades in over the same time.
	 */
	private void OpenScroll()
	{
		ScaleAnimation ScaleAnimation = new ScaleAnimation(0, 1, 1,1,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		int Duration = 500;
		ScaleAnimation.setDuration(Duration);
		GameScroll.setVisibility(View.VISIBLE);
		GameScroll.startAnimation(ScaleAnimation);
		ScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation paramAnimation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation paramAnimation) {
				
			}
			@Override
			public void onAnimationEnd(Animation paramAnimation) {
				
				
			
			}
		});
		AlphaAnimation AlphaAnimation = new AlphaAnimation(0, 1);
		AlphaAnimation.setDuration(Duration);
		CloseButton.setVisibility(View.VISIBLE);
		CloseButton.startAnimation(AlphaAnimation);
	
	}
	/**
	 * Reverses the open animation and hides the strip and close button. It also resets
	 * LastMenuClick and the tier flags, so the next menu or tier tap refills the strip.
	 */
	private void CloseScroll()
	{
		ScaleAnimation ScaleAnimation = new ScaleAnimation(1, 0, 1,1,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		int Duration = 500;
		ScaleAnimation.setDuration(Duration);
		GameScroll.startAnimation(ScaleAnimation);
		GameScroll.setVisibility(View.GONE);
		AlphaAnimation AlphaAnimation = new AlphaAnimation(1, 0);
		AlphaAnimation.setDuration(Duration);
		CloseButton.startAnimation(AlphaAnimation);
		CloseButton.setVisibility(View.GONE);
		LastMenuClick = 0;
		isLayer1Open = false;
		isLayer2Open = false;
		isLayer3Open = false;
	}
	/**
	 * Fills icons with one view per resource, each 80% of the strip height with the bitmap's
	 * aspect ratio and centred vertically. With an 81 px strip an icon is 64 px high with a top
	 * margin of (81-64)/2 → 8. Each view gets the shared listener, its file-name tag and, when ID
	 * is positive, that id, so the three tier copies of a layer category share one id.
	 */
	private void ScrollItemsExtractor(ImageView [] icons,int []images,int ID)
	{
		for(int i = 0;i<images.length;i++)
		{
			Bitmap OriginalBitmap = BitmapFactory.decodeResource(getResources(),images[i],BitmapOptions);
			int OriginalHeight = OriginalBitmap.getHeight();
			int OriginalWidth = OriginalBitmap.getWidth();
			int IconHeight = (int)(GameScrollHeightGlobal*0.8);
			int IconWidth = (int)(((float)IconHeight/OriginalHeight*OriginalWidth));
			int IconMarginTop = (int)((GameScrollHeightGlobal - IconHeight )/2f);
			
			LinearLayoutParams = new LinearLayout.LayoutParams(IconWidth, IconHeight);
			LinearLayoutParams.setMargins(0, IconMarginTop, 0, 0);
			
			icons[i] = new ImageView(getBaseContext());
			icons[i].setLayoutParams(LinearLayoutParams);
			icons[i].setBackgroundResource(images[i]);
			icons[i].setOnClickListener(Listener);
			icons[i].setTag(TagGenerator(images[i]));
			if(ID>0)
				{
				icons[i].setId(ID);
				}
		}
	}
	
	/**
	 * Replaces the strip row's children with icons in order, inserting a divider line between
	 * neighbours, so n icons give 2n-1 children (7 tier icons give 13). It scrolls to the left end
	 * first. Clearing the row also detaches icons from any earlier fill, which must happen before
	 * they are added again because a view can have only one parent.
	 */
	private void ScrollFiller(ImageView[] icons)
	{
		if(GameScrollLayout!=null)
		{
			if(GameScrollLayout.getChildCount()>0)
				 GameScrollLayout.removeAllViews();
		}
		GameScroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
		for(int i = 0;i<icons.length;i++)
		{
			GameScrollLayout.addView(icons[i]);
			if(!(i==icons.length-1))
			{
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
	 * Sets target's background to the drawable named by link, looked up by name at runtime. An
	 * empty link finds no resource, getIdentifier returns 0, and setBackgroundResource(0) clears
	 * the background, which is how a choice is removed.
	 */
	private void TargetChanger(ImageView target,String link)
	{
		int LINK = getApplicationContext().getResources().getIdentifier("drawable/" + link , null, getApplicationContext().getPackageName());
		Log.i("bzzzz",LINK + "");
		target.setBackgroundResource(LINK);
	}
	
	//FIX menu sel
	 private void FixMenuSelects(ImageView[] view,int[] draws)
	 {
		 // Resets every icon in view to its unselected image. The two arrays are parallel, with
		 // draws giving each view's original resource by index. onClick calls this before marking
		 // the tapped icon as selected.
		 for(int i = 0;i<view.length;i++)
			{
				view[i].setBackgroundResource(draws[i]);
			}
	 }
		 
	 private void FixLayerMenuSelects(ImageView[] view,int[] draws)
		{
			 // Performs the same reset for one tier's icons in a single layer category.
			 for(int i = 0;i<view.length;i++)
				{
					view[i].setBackgroundResource(draws[i]);
				}
		 }

	/**
	 * Copies the four category arrays of tier check into LayerAllIcons, in the order beze, cream,
	 * middle, balls. Any value other than 1, 2 or 3 leaves the array as it was.
	 */
	private void LayerAllIcons(int check)
	{
		int j = 0;
		if(check == 1)
		{	for(int i=0;i<ScrollLayerBezeDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerOneBeze[i];
					j++;
			}
			for(int i=0;i<ScrollLayerCreamDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerOneCream[i];
					j++;
			}
			for(int i=0;i<ScrollLayerMiddleDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerOneMiddle[i];
					j++;
			}
			for(int i=0;i<ScrollLayerBallsDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerOneBalls[i];
					j++;
			}
		}
		else if(check == 2)
		{
			for(int i=0;i<ScrollLayerBezeDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerTwoBeze[i];
					j++;
			}
			for(int i=0;i<ScrollLayerCreamDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerTwoCream[i];
					j++;
			}
			for(int i=0;i<ScrollLayerMiddleDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerTwoMiddle[i];
					j++;
			}
			for(int i=0;i<ScrollLayerBallsDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerTwoBalls[i];
					j++;
			}
		}
		else if(check == 3)
		{
			for(int i=0;i<ScrollLayerBezeDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerThreeBeze[i];
					j++;
			}
			for(int i=0;i<ScrollLayerCreamDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerThreeCream[i];
					j++;
			}
			for(int i=0;i<ScrollLayerMiddleDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerThreeMiddle[i];
					j++;
			}
			for(int i=0;i<ScrollLayerBallsDrawables.length;i++)
			{
					LayerAllIcons[j] = ScrollLayerThreeBalls[i];
					j++;
			}
		}
		
	}

     /**
      * Adds the full-height princess view, covering the left 30% of the screen, and starts her
      * animation. Her id 517 is what onClick matches. Her tag is this activity, so onClick's
      * getTag() calls find a non-null tag whose string form matches none of its actions.
      */
     void princes_button()
	 {
		  _image_princes=new ImageView(this);
		   _image_princes.setId(517);
		_image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
       RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams((int)(ScreenWidth*0.3),ScreenHeight);
	  lp.setMargins(0, 0,0,0);
      _image_princes.setLayoutParams(lp);
      _image_princes.setOnClickListener(this);
      _image_princes.setTag(this);
      MainLayout.addView(_image_princes);
      // Raises the template, ad, strip and close button above the princess.
      TemplatePlace.bringToFront();
      adView.bringToFront();
      GameScroll.bringToFront();
      CloseButton.bringToFront();
      princes();
      Log.d("kisss", Integer.toString(kiss_total));
	 }
     /**
      * Idle animation state machine on a 5 ms tick. State 0 shows princess1 until princes_ticks
      * hits a multiple of 220 (about 1.1 s), then shows princess2. State 1 returns after a
      * multiple of 50 (about 0.25 s). State 2, set by a tap, returns to princess1 after a multiple
      * of kiss_pose_ticks ticks.
      */
     void princes()
 	{
 		// The task runs on the Timer thread every 5 ms and posts its work to the UI thread,
 		// because the views may only be changed there.
 		mTimerTask_princes=new TimerTask() {
 			
 			@Override
 			public void run() {
 				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(T1_Global)
						{
						if(princes_count==0)
						{	
							// princes_ticks starts at 0, so the very first tick switches straight
							// to princess2.
							if(princes_ticks%220==0)
							{
								// This tick also increments the counter after the checks, so state
								// 1 starts at 2 and waits 49 ticks to reach 50, which is about 245
								// ms.
								princes_ticks=1;
								_image_princes.setBackgroundResource(R.drawable.gamepage_princess2);
							princes_count=1;
							}
						
						}
				else
							if(princes_count==1)
							{
								     if(princes_ticks%50==0)
								     {
								    	 // Reset to 0 and then incremented to 1, so state 0 waits
								    	 // 220 ticks (about 1.1 s) before the second pose comes
								    	 // back.
								    	 princes_ticks=0;
								   _image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
								   princes_count=0;
								     }
							}
				else
						if(princes_count==2)
						{
						      if(princes_ticks%kiss_pose_ticks==0)
						      {
						    	 // State 2 starts at 1 from the tap; with kiss_pose_ticks 300 the
						    	 // check matches after 300 ticks, about 1.5 s.
						    	 princes_ticks=1;
						   _image_princes.setBackgroundResource(R.drawable.gamepage_princess1);
						   princes_count=0;
						      }
						}
					// Counted after the state checks, which is why a branch that resets to 1
					// begins its next check at 2.
					princes_ticks++;
						}else{
							// Cancels only this task; the princess stays frozen until princes()
							// schedules a new one.
							mTimerTask_princes.cancel();
						}
					}
				});
 				
 			}
 		};
 		tim_princes.scheduleAtFixedRate(mTimerTask_princes, 0, 5);
 	}

	@Override
	public void onClick(View v) {
		
		// Back and refresh each start an activity and finish this one. They drop their own
		// listener first, so a second tap during the switch does nothing; the rest of the method
		// still runs and matches none of the checks below.
		if(v.getTag().equals("BACK"))
		{
	    Intent setIntent =new Intent(this, ChooseCake.class);
		startActivity(setIntent);
		ChooseCake.C_Global = true;
		BackButton.setOnClickListener(null);
		finish();
		}
		if(v.getTag().equals("REFRESH"))
		{
	    // Refresh launches a fresh CakeOne, which rebuilds every choice from its starting state.
	    Intent setIntent =new Intent(this, CakeOne.class);
		startActivity(setIntent);
		RefreshButton.setOnClickListener(null);
		finish();
		}
		
		// Princess tap, counted only while b_stop is true. The first tap (kiss_total 0) sets
		// kiss_pose_ticks to 300, puts the princess in state 2 and starts an 18-kiss burst. Later
		// taps, while kisses are still being shown, add 18 each: 18, 36, 54, 72.
		if(v.getId()==517)
		  {
			  Log.d("id",Integer.toString(_image_princes.getId()));
			  if(b_stop)
			  {
				  Log.d("b_true", Integer.toString(1));
				  // Growth stops once kiss_total reaches 72, well within the 145 pooled kiss
				  // views.
				  if(kiss_total<72)
				      {
				  if(kiss_pose_ticks<2400)
					    {
					  kiss_pose_ticks=300;
					    }
					 if(kiss_total>=18)
					    {
						kiss_total+=18;
						Log.d("kissss ++",Integer.toString(kiss_total));
					    }
				  }
			  // The first tap of a burst starts 18 kisses and holds the princess in state 2 for
			  // kiss_pose_ticks (300) ticks.
			  if(kiss_total==0)
			  {
				  princes_ticks =1;
				  princes_count=2;
			      kiss_total+=18;
			      Log.d("ekaaaaaaaaa",Integer.toString(0));
			      kiss_func();
			  }
			  // The timer's next state change replaces this pose; in state 2 that happens after
			  // kiss_pose_ticks ticks.
			  _image_princes.setBackgroundResource(R.drawable.gamepage_princess3);
			  }
			  
		  }
		
		 
		// Builds the category key by removing every digit from the tag, so "gamepage_topper25icon"
		// becomes "gamepage_toppericon" and all icons of a category share one key. CHECK keeps
		// that key while COMPARE is reused below.
		String TAG = v.getTag().toString();
		String COMPARE = TAG;
		String CHECK = "";
		for(int i=0;i<=9;i++)
		{
			COMPARE = COMPARE.replaceAll(i+"", "");
		}
		CHECK = COMPARE;
		//MenuAction
		
		if(COMPARE.equals("gamepage_menuicon"))
		{
			// Removing the key from the tag leaves the menu number, so "gamepage_menuicon4" gives
			// "4". Each branch fills the strip with that menu's icons and opens it, unless that
			// menu is already showing.
			COMPARE  = TAG.replaceAll(COMPARE,"");
			if(COMPARE.equals("1")  && !(LastMenuClick==1))
			{	
				ScrollFiller(ScrollLayerThree);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("2")  && !(LastMenuClick==2))
			{
				ScrollFiller(ScrollTopper);	
				OpenScroll();	
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("3")  && !(LastMenuClick==3))
			{
				ScrollFiller(ScrollSingle);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				
			}
			// Menu 4 shows the layer icons of the tier named in currentLayer. When currentLayer is
			// "NULL" it opens no strip and instead shows the cloud pulsing between 100% and 110%
			// every 500 ms, repeating with no end.
			if(COMPARE.equals("4")  && !(LastMenuClick==4) && currentLayer.equals("ONE"))
			{
				LayerAllIcons(1);
				ScrollFiller(LayerAllIcons);
				OpenScroll();	
				LastMenuClick = Integer.parseInt(COMPARE);
				MainLayout.removeView(Cloud);
			}
			if(COMPARE.equals("4")  && !(LastMenuClick==4) && currentLayer.equals("TWO"))
			{
				LayerAllIcons(2);
				ScrollFiller(LayerAllIcons);
				OpenScroll();	
				LastMenuClick = Integer.parseInt(COMPARE);
				MainLayout.removeView(Cloud);
			}
			if(COMPARE.equals("4")  && !(LastMenuClick==4) && currentLayer.equals("THREE"))
			{	
				LayerAllIcons(3);
				ScrollFiller(LayerAllIcons);
				OpenScroll();	
				LastMenuClick = Integer.parseInt(COMPARE);
				MainLayout.removeView(Cloud);
			}
			if(COMPARE.equals("4")  && !(LastMenuClick==4) && currentLayer.equals("NULL"))
			{	
				  Log.i("NULL","NULL");
					 Cloud.setVisibility(View.VISIBLE);
					
					 ScaleAnimation cloudscale = new ScaleAnimation(1, 1.1f, 1, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
					 cloudscale.setRepeatMode(Animation.REVERSE);
					 cloudscale.setRepeatCount(Animation.INFINITE);
					 cloudscale.setDuration(500);
					 Cloud.startAnimation(cloudscale);
			LastMenuClick = Integer.parseInt(COMPARE);
			}
			
			if(COMPARE.equals("5")  && !(LastMenuClick==5))
			{	
				ScrollFiller(ScrollCupcake);
				OpenScroll();	
				LastMenuClick = Integer.parseInt(COMPARE);
			}
			if(COMPARE.equals("6")  && !(LastMenuClick==6))
			{
				ScrollFiller(ScrollPlate);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
				
			}
			if(COMPARE.equals("7")  && !(LastMenuClick==7))
			{
				ScrollFiller(ScrollSettings);
				OpenScroll();
				LastMenuClick = Integer.parseInt(COMPARE);
			}
		}
		
				//FIRST ICON
		Log.i("compare",CHECK);
		if(CHECK.equals("gamepage_threelayericon"))
		{ 
			// Tier-shape icon. "gamepage_threelayer3icon" becomes "gamepage_threelayer3", and
			// replacing "three" gives "gamepage_onelayer3" and "gamepage_twolayer3", so all three
			// tiers switch to the matching set. The tapped icon then gets its "...iconselected"
			// drawable.
			String cake = TAG.replace("icon", "");
			TargetChanger(OneLayerPlace,cake.replace("three" ,"one"));
			TargetChanger(TwoLayerPlace,cake.replace("three","two"));
			TargetChanger(ThreeLayerPlace,cake);
			FixMenuSelects(ScrollLayerThree,ScrollLayerThreeDrawables);
			
			int LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
			v.setBackgroundResource(LINK);
		}
				//SECOND ICON
		
		
		if(CHECK.equals("gamepage_toppericon"))
		{
			int LINK;
			// Topper toggle. Tapping the chosen topper again clears TopperPlace and restores the
			// plain icon. Tapping another resets all topper icons, shows that topper's image (the
			// tag without "icon") and marks its icon selected. The cupcake, template and layer
			// slots below use the same pattern.
			if(currentTopper.equals(v.getTag().toString()))
			{
				FixMenuSelects(ScrollTopper,ScrollTopperDrawables);
				TargetChanger(TopperPlace,"");
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
				currentTopper = "";
			}else
			 {
			FixMenuSelects(ScrollTopper,ScrollTopperDrawables);
			TargetChanger(TopperPlace,TAG.replace("icon",""));
			LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
			currentTopper = v.getTag().toString();
			}
			v.setBackgroundResource(LINK);
		}
				//THIRD ICON
		
		
		if(CHECK.equals("gamepage_singleicon"))
		{
			// Each tap adds a new draggable sticker, 20% of the width wide and 10% of the width
			// high, at random margins from 100 to 199 px. onTouch moves it and removes it when it
			// is dropped on the trash.
			ImageView single = new ImageView(this);
			int singleWidth = (int) (ScreenWidth*0.2);
			int singleHeight = (int) (ScreenWidth*0.1);
			int singleMarginLeft = (int) (100 + Math.random()*100);
			int singleMarginTop = (int) (100 + Math.random()*100);
			Log.i("CORDS", singleMarginLeft + " " + singleMarginTop);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(singleWidth, singleHeight);
			RelativeLayoutParams.setMargins(singleMarginLeft,singleMarginTop,0 ,0);
			single.setLayoutParams(RelativeLayoutParams);
			single.setOnTouchListener(this); 
			int LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG + "", null, getApplicationContext().getPackageName());
			single.setBackgroundResource(LINK);
			single.bringToFront();
			GameScroll.bringToFront();
			CloseButton.bringToFront();
			MainLayout.addView(single);
			
		}
		// Tapping a tier that is not already open moves the arrow beside it, repoints the Target
		// views at its decoration views and shows its layer icons. It sets LastMenuClick to 4 so a
		// menu 4 tap does not refill the strip. Arrow.getWidth and getHeight keep the arrow's
		// current size.
		if(v.getTag().equals("LAYER1") && !(isLayer1Open))
		{	Arrow.setVisibility(View.VISIBLE);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(Arrow.getWidth(), Arrow.getHeight());
			RelativeLayoutParams.setMargins(Arrow.getLeft(), (int)(OneLayerPlace.getTop() + v.getHeight() * 0.2), 0, 0);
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
			Log.i("YES","TAKNEM");
			MainLayout.removeView(Cloud);
		} else if(v.getTag().equals("LAYER2") && !(isLayer2Open))
		{
			Arrow.setVisibility(View.VISIBLE);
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
			Log.i("YES","MEJTEXNEM");
			MainLayout.removeView(Cloud);
		}else if(v.getTag().equals("LAYER3") && !(isLayer3Open))
		{
			Arrow.setVisibility(View.VISIBLE);
			RelativeLayoutParams = new RelativeLayout.LayoutParams(Arrow.getWidth(), Arrow.getHeight());
			// Tier three's arrow sits 30% of the tapped view's height above the tier's top; tier
			// one's sits 20% below its top, and tier two's is level with it.
			RelativeLayoutParams.setMargins(Arrow.getLeft(), (int)(ThreeLayerPlace.getTop() - v.getHeight() * 0.3), 0, 0);
			Arrow.setLayoutParams(RelativeLayoutParams);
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
			Log.i("YES","VEREVNEM");
		}
		
// ALL LAYERS

		int LINK;
//Beze top
		if(CHECK.equals("gamepage_layericon") && v.getId()==111)
		{
			// Beze icons (id 111) fill the current tier's Top view. selectedLayersN[0] remembers
			// the tag, so a second tap on it removes the beze. Only the block matching
			// currentLayer runs, and it uses that tier's own icon set.
			if(currentLayer.equals("ONE"))
			{
				if(v.getTag().equals(selectedLayers1[0]))
				{
					FixLayerMenuSelects(ScrollLayerOneBeze,ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers1[0] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerOneBeze,ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[0] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO"))
			{
				if(v.getTag().equals(selectedLayers2[0]))
				{
					FixLayerMenuSelects(ScrollLayerTwoBeze,ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers2[0] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerTwoBeze,ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());	
					selectedLayers2[0] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
			
			if(currentLayer.equals("THREE"))
			{
				if(v.getTag().equals(selectedLayers3[0]))
				{
					FixLayerMenuSelects(ScrollLayerThreeBeze,ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers3[0] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerThreeBeze,ScrollLayerBezeDrawables);
					TargetChanger(TargetTopPlace,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());	
					selectedLayers3[0] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
		}
		//Cream Top
		if(CHECK.equals("gamepage_layericon") && v.getId() == 222)
		{
			// Cream icons (id 222) fill the Mid view and are remembered in slot 1.
			if(currentLayer.equals("ONE"))
			{
				if(v.getTag().equals(selectedLayers1[1]))
				{
					FixLayerMenuSelects(ScrollLayerOneCream,ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers1[1] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerOneCream,ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[1] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO"))
			{
				if(v.getTag().equals(selectedLayers2[1]))
				{
					FixLayerMenuSelects(ScrollLayerTwoCream,ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers2[1] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerTwoCream,ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());	
					selectedLayers2[1] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
			
			if(currentLayer.equals("THREE"))
			{
				if(v.getTag().equals(selectedLayers3[1]))
				{
					FixLayerMenuSelects(ScrollLayerThreeCream,ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers3[1] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerThreeCream,ScrollLayerCreamDrawables);
					TargetChanger(TargetMidPlace,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
					selectedLayers3[1] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
		}
		//Middle Top
		if(CHECK.equals("gamepage_layericon") && v.getId() == 333)
		{
			// Middle icons (id 333) fill the Dow1 view and are remembered in slot 2; Dow1 was
			// added first, so it draws beneath the other three.
			if(currentLayer.equals("ONE"))
			{	
				if(v.getTag().equals(selectedLayers1[2]))
				{
					FixLayerMenuSelects(ScrollLayerOneMiddle,ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers1[2] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerOneMiddle,ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[2] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO"))
			{
				if(v.getTag().equals(selectedLayers2[2]))
				{
					FixLayerMenuSelects(ScrollLayerTwoMiddle,ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers2[2] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerTwoMiddle,ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());	
					selectedLayers2[2] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
			
			if(currentLayer.equals("THREE"))
			{
				if(v.getTag().equals(selectedLayers3[2]))
				{
					FixLayerMenuSelects(ScrollLayerThreeMiddle,ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers3[2] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerThreeMiddle,ScrollLayerMiddleDrawables);
					TargetChanger(TargetDow1Place,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());	
					selectedLayers3[2] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
		}
		//Balls
		if(CHECK.equals("gamepage_layericon") && v.getId() == 444)
		{
			// Balls icons (id 444) fill the Dow2 view and are remembered in slot 3. In drawing
			// order, balls sit above the middle layer and below cream and beze.
			if(currentLayer.equals("ONE"))
			{
				if(v.getTag().equals(selectedLayers1[3]))
				{
					FixLayerMenuSelects(ScrollLayerOneBalls,ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers1[3] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerOneBalls,ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
					selectedLayers1[3] = (String)v.getTag();
				}
					
				v.setBackgroundResource(LINK);
			}
			if(currentLayer.equals("TWO"))
			{
				if(v.getTag().equals(selectedLayers2[3]))
				{
					FixLayerMenuSelects(ScrollLayerTwoBalls,ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers2[3] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerTwoBalls,ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());	
					selectedLayers2[3] = (String)v.getTag();
				}
				v.setBackgroundResource(LINK);
			}
			
			if(currentLayer.equals("THREE"))
			{
				if(v.getTag().equals(selectedLayers3[3]))
				{
					FixLayerMenuSelects(ScrollLayerThreeBalls,ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place,"");
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
					selectedLayers3[3] = "";
				}
				else
				{
					FixLayerMenuSelects(ScrollLayerThreeBalls,ScrollLayerBallsDrawables);
					TargetChanger(TargetDow2Place,TAG.replace("icon",""));
					LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
					selectedLayers3[3] = (String)v.getTag();
				}
					v.setBackgroundResource(LINK);
				
			}
		}
		//Cupcake
		
		if(CHECK.equals("gamepage_cupcakeicon"))
		{
			// Cupcake toggle, following the same pattern as the topper, with the choice kept in
			// currentCupcake.
			if(currentCupcake.equals(v.getTag().toString()))
			{
				FixMenuSelects(ScrollCupcake,ScrollCupcakeDrawables);
				TargetChanger(CupcakePlace,"");
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
				currentCupcake = "";
			}else
			{
			FixMenuSelects(ScrollCupcake,ScrollCupcakeDrawables);
			TargetChanger(CupcakePlace,TAG.replace("icon",""));
			LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
			currentCupcake = v.getTag().toString();
			}
			v.setBackgroundResource(LINK);
		}
		
			
		
		// Plates have no toggle: a tap resets the highlights, marks the tapped plate and shows it,
		// even when it is already the chosen one.
		if(CHECK.equals("gamepage_plateicon"))
		{
			FixMenuSelects(ScrollPlate,ScrollPlateDrawables);
			LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
			v.setBackgroundResource(LINK);
			TargetChanger(PlatePlace,TAG.replace("icon",""));
		}
		if(CHECK.equals("gamepage_templateicon"))
		{
			// Template toggle, following the same pattern as the topper, with the choice kept in
			// currentTemplate.
			if(currentTemplate.equals(v.getTag().toString()))
			{
				FixMenuSelects(ScrollTemplate,ScrollTemplateDrawables);
				TargetChanger(TemplatePlace,"");
				LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG.replace("selected", "")  + "", null, getApplicationContext().getPackageName());
				currentTemplate = "";
			}else
			{
			FixMenuSelects(ScrollTemplate,ScrollTemplateDrawables);
			TargetChanger(TemplatePlace,TAG.replace("icon",""));
			LINK = getApplicationContext().getResources().getIdentifier("drawable/" + TAG  + "selected", null, getApplicationContext().getPackageName());
			currentTemplate = v.getTag().toString();
			}
			v.setBackgroundResource(LINK);
		}
		if(CHECK.equals("gamepage_settingsicon"))
		{
			// Opens the template strip. LastMenuClick becomes -1 so that a tap on any numbered
			// menu afterwards refills the strip.
			if(TAG.equals("gamepage_settings1icon"))
			 {
				 ScrollFiller(ScrollTemplate);
					OpenScroll();	
					LastMenuClick = -1;
			 }
			 if(TAG.equals("gamepage_settings2icon"))
			 {	
				 // The dialog appears only when saveIamge reported success; on failure a toast has
				 // already been shown.
				 Saver();
				 if(sucess)
					 SaveDialog();
					
			 }
			 if(TAG.equals("gamepage_settings3icon"))
			 {
				 // Share takes and saves a fresh capture of its own before sending it.
				 Share();
			 }
			
		}
		
		// The close button's tag; it hides the strip and resets the menu state.
		if(v.getTag().equals("close"))
		{
			CloseScroll();
		}
		
		
	}
	
	void Share() 
  {
		
		 Saver();
		 if(!sucess)
			 return;
		Uri imageUri = Uri.parse("file://" + file.getAbsolutePath()); 
		Intent intent = new Intent(android.content.Intent.ACTION_SEND); 
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
		intent.setType("image/jpeg"); 
		intent.putExtra(Intent.EXTRA_STREAM, imageUri);
		startActivity(Intent.createChooser(intent, "Share"));
	
	}
	
  /**
   * Creates all 145 kiss views up front, with ids from 1567, each 5.6% by 7.9% of the screen and
   * placed 10% from the left and 40% from the top. They join MainLayout only when kiss_func shows
   * them and leave when kiss_stop removes them, so the same views serve every burst.
   */
  void kiss_create()
 	{
 		for(int i=0;i<145;i++)
 		{
 			_image_kiss[i]=new ImageView(this);
 			_image_kiss[i].setId(1567+i);
 			RelativeLayout.LayoutParams lp =new RelativeLayout.LayoutParams((int)(ScreenWidth*0.056f),(int)(ScreenHeight*0.079f));
 		     lp.setMargins((int)(ScreenWidth*0.1f), (int)(ScreenHeight*0.4f), 0,0);
  				 _image_kiss[i].setLayoutParams(lp);
 		   }
 	}
 	/**
 	 * Every 50 ms, adds the next kiss and plays translate, scale (0→4x) and fade (0.9→0) together
 	 * over animduration (1300 ms). It stops once kiss_total kisses have been emitted.
 	 */
 	void kiss_func()
 	{
 		// Runs every 50 ms on the Timer thread, posting all view work to the UI thread.
 		mTimerTask_kissCount=new TimerTask() {
 			
 			@Override
 			public void run() {
 			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				
 				if(T1_Global)
 				{
 					// kiss_total can still grow from further taps while this runs, and the task
 					// keeps emitting until kiss_shown catches up with it.
 					if(kiss_shown<kiss_total)
 						{
 					   
 					     _image_kiss[kiss_shown].setBackgroundResource(R.drawable.kiss);
 					     MainLayout.addView(_image_kiss[kiss_shown]);
 					     
 					     AlphaAnimation AlphaAnim_Kiss = new AlphaAnimation(0.9f, 0.0f);
						 AlphaAnim_Kiss.setDuration(animduration);
 					     
						
						// Each destination is random. toX lies in [-ScreenHeight,
						// ScreenWidth-ScreenHeight), and toY uses the same range. At 800x480 both
						// fall in [-480, 320), starting from an offset of (8, 4).
						int toX = ran.nextInt(ScreenWidth) - ScreenHeight;
						int toY = ran.nextInt(ScreenWidth) - ScreenHeight;
						int X = (int)(ScreenWidth*0.01f);
						int Y = (int)(ScreenHeight*0.01f);
						// This constructor scales about the view's top-left corner, so each kiss
						// grows toward the bottom-right while it moves.
						ScaleAnimation ScaleAnim_Kiss = new ScaleAnimation(0f, 4.0f, 0f, 4.0f);
						ScaleAnim_Kiss.setDuration(animduration);
						
						TranslateAnimation TranslateAnim_kiss  = new TranslateAnimation(X,toX,Y,toY);
						TranslateAnim_kiss.setDuration(animduration);
						// A new set is built for each kiss; the true argument makes its translate,
						// scale and fade parts share one interpolator.
						anim  = new AnimationSet(true);
						anim.addAnimation(TranslateAnim_kiss);
						anim.addAnimation(ScaleAnim_Kiss);
						anim.addAnimation(AlphaAnim_Kiss);
						_image_kiss[kiss_shown].startAnimation(anim);
 					     
 					     
 					     
 					     kiss_shown++;
 					     // The first kiss of a burst starts kiss_stop, whose 1300 ms delay and 50
 					     // ms period match this task's pace, so kiss n is removed about 1300 ms
 					     // after it appeared.
 					     if(kiss_shown==1)
 					     {
 					     kiss_stop();
 					     }
 						}else
 						{
							// Once every requested kiss has been shown the burst can no longer
							// grow. b_stop false blocks further princess taps until kiss_stop
							// resets it.
							mTimerTask_kissCount.cancel();	
 							b_stop =false;
 						   }
 				}else{
					mTimerTask_kissCount.cancel();					}
				}
 			});
				}
 		};
 		tim_kissCount.scheduleAtFixedRate(mTimerTask_kissCount, 0, 50);
 	}
 	
 	
 	void kiss_stop()
 	{
 		mTimerTask_stop=new TimerTask() {
 			
 			@Override
 			public void run() {
 				
 				
 				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
 					// Removes kisses in the order they were shown, one per tick, keeping pace with
 					// the emitter.
 					if(kiss_removed<kiss_total)
 					{
 					 MainLayout.removeView(_image_kiss[kiss_removed]);	
 					 kiss_removed++;
 					}
 					else
 					{
						// After the last removal the counters reset and b_stop returns to true, so
						// the next princess tap finds kiss_total at 0 and starts a new burst.
						mTimerTask_stop.cancel();
 					  kiss_shown=0;
 					  kiss_total=0;kiss_removed=0;kiss_pose_ticks=0;
 					  b_stop=true;
 					}
					
					
					}
				});
				}
 			
 		};
 		// The first run comes after animduration and then every 50 ms. For example, 18 kisses
 		// shown from 0 to 850 ms are removed from 1300 to 2150 ms, and the reset happens on the
 		// tick at 2200 ms.
 		tim_stop.schedule(mTimerTask_stop,animduration, 50);
 	}
 	
 	
 	/**
 	 * Hides the strip, menu and buttons, takes the root layout's drawing cache as the image and
 	 * saves it, then shows them again. The princess, ad, cake and stickers are not hidden, so they
 	 * appear in the saved image.
 	 */
 	private void Saver()
	{
		GameScroll.setVisibility(View.INVISIBLE);
		MenuLayout.setVisibility(View.INVISIBLE);
		CloseButton.setVisibility(View.INVISIBLE);
		RefreshButton.setVisibility(View.INVISIBLE);
		BackButton.setVisibility(View.INVISIBLE);
		// getDrawingCache works here because onCreate enabled the drawing cache on MainLayout.
		Bitmap bitmap = MainLayout.getDrawingCache();
		saveIamge(bitmap);
		GameScroll.setVisibility(View.VISIBLE);
		MenuLayout.setVisibility(View.VISIBLE);
		CloseButton.setVisibility(View.VISIBLE);
		RefreshButton.setVisibility(View.VISIBLE);
		BackButton.setVisibility(View.VISIBLE);
	}
 	private void saveIamge(Bitmap finalBitmap) {

		
	    // Images go into a subfolder of the shared public Pictures directory; mkdirs creates it on
	    // the first save.
	    root = Environment.getExternalStoragePublicDirectory(
	            Environment.DIRECTORY_PICTURES).toString();
	    File myDir = new File(root + "/Princess Cakes Christmas Edition");    
	    myDir.mkdirs();
	    // The file name is Image-0.jpg to Image-9999.jpg, from a random number. If a file with the
	    // chosen name already exists it is deleted and replaced.
	    Random generator = new Random();
	    int n = 10000;
	    n = generator.nextInt(n);
	    fname = "Image-"+ n +".jpg";
	    file = new File (myDir, fname );
	    if (file.exists ()) file.delete (); 
	    // try-with-resources closes the stream whether compress completes or throws.
	    try (FileOutputStream out = new FileOutputStream(file)) {
	        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        out.flush();
	        // Asks the media scanner to index the new file so that gallery apps list it.
	        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

	        sucess = true;
	    } catch (Exception e) {
	        // Any exception while opening or writing the file ends up here. The user sees a toast
	        // and sucess becomes false, so callers skip the dialog and the share intent.
	        e.printStackTrace();
	        Toast.makeText(this, "Unfortunately failed to save", Toast.LENGTH_SHORT).show();
	        sucess = false;
	    } 

	}
 	 /**
 	  * Tells the user the save worked; the Ok handler adds nothing beyond the dialog closing.
 	  */
 	 public void SaveDialog()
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
	 * Drags a sticker created by a single-icon tap. The trash is shown while a finger is down, and
	 * the sticker is deleted if it is released with its centre inside the trash rectangle.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
				GameScroll.bringToFront();
				CloseButton.bringToFront();
				// Stickers are direct children of MainLayout, so their params are
				// RelativeLayout.LayoutParams and their margins are their position.
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
				int x_cord, y_cord;
				switch (event.getActionMasked())
				{
	      case MotionEvent.ACTION_DOWN:
	    	  TrashCan.setVisibility(View.VISIBLE);
	     break;
	 
	      case MotionEvent.ACTION_UP: 
	    	  // Centre test: the left margin plus half the width must fall strictly inside the
	    	  // trash's horizontal span, and the top margin plus half the height must fall
	    	  // strictly inside its vertical span.
	    	  if(layoutParams.leftMargin + v.getWidth()*0.5 > trashLeftMargin && layoutParams.leftMargin + v.getWidth()*0.5 < trashLeftMargin + trashWidth 
	    			  && layoutParams.topMargin + v.getHeight()*0.5 > trashTopMargin && layoutParams.topMargin+v.getHeight()*0.5 < trashTopMargin + trashHeight )
	    	  {
	    		  MainLayout.removeView(v);
	    	  }
	    	  TrashCan.setVisibility(View.INVISIBLE);
	     break;
	  
	    
	      case MotionEvent.ACTION_MOVE: //regardles how many pointers.
	    	  
	    	  // Raw screen coordinates are written straight into MainLayout margins, which assumes
	    	  // the layout starts at the screen's top-left, as this full-screen window does.
	    	  x_cord = (int) event.getRawX();
			  y_cord = (int) event.getRawY();
			 int halfWidth = (int) (v.getWidth() * 0.5f);
			 int halfHeight = (int) (v.getHeight() * 0.5f);
			 
			  // The clamps keep the sticker on screen and left of the menu. y is at least the
			  // sticker's height, so its top never goes above 0, and the centre stops at
			  // GameScrollWidthGlobal - halfWidth/2. For a 160x80 sticker and a 636 px strip, a
			  // finger at (700, 20) clamps to (596, 80), giving left 516 and top 0.
			  if(x_cord > ScreenWidth){
			   x_cord = ScreenWidth;
			  }
			   if(y_cord > ScreenHeight){
			   y_cord = ScreenHeight;
			  }
			   if((x_cord - halfWidth*9/20) < 0) {
			   x_cord = halfWidth*9/20;
			  }
			   if((y_cord - halfHeight * 2) < 0) {
			   y_cord = halfHeight * 2;
			  }
			   if(x_cord > (GameScrollWidthGlobal - halfWidth/2)){
			   x_cord = GameScrollWidthGlobal - halfWidth/2;
			   }
			   
			   // The sticker's horizontal centre follows the finger, and its bottom edge sits at
			   // the finger's height.
			   layoutParams.leftMargin = x_cord - halfWidth;
			   layoutParams.topMargin = y_cord - halfHeight * 2;
			   v.setLayoutParams(layoutParams);
	      break;
	    }
	    // Returning true consumes every event, so the rest of the gesture's moves and its release
	    // keep coming to this listener.
	    return true;
	
	}
	@Override
	public void onDestroy() {
		if (adView != null) {
	        adView.destroy();
	   }
		// Stops the princess and kiss timers, so none posts to this screen once it is gone.
		tim_princes.cancel();
		tim_kissCount.cancel();
		tim_stop.cancel();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		 // Back launches a new ChooseCake, mirroring the flag that onCreate cleared, and closes
		 // this screen.
		 Intent setIntent =new Intent(this, ChooseCake.class);
			startActivity(setIntent);
			ChooseCake.C_Global = true;
			finish();
		
	} 
	
}
