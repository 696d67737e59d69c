/*
 * Builds a photo collage editor: a base photo from the gallery or the camera sits behind a
 * selectable frame overlay, and stickers and rendered text are added as bitmaps to a
 * PhotoSortrView2 layer. onCreate wires every view and then, depending on BeginActivity.pickMode,
 * either prepares the camera preview or opens the gallery picker at once; most other public
 * methods are click handlers named in the layouts. Panels are ViewFlippers switched between
 * VISIBLE and GONE with slide animations, and the back key closes open panels before it offers to
 * leave. Saving and sharing snapshot frameLayout's drawing cache into a JPEG on external storage
 * in SaveImageTask, and ShareTask then offers that file to apps matched by keyword. Gesture state
 * (start point, zoom center, finger spacing, rotation and touchMode) is shared by the two touch
 * listeners that move the base photo.
 */
package com.am.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.am.CustomView.PhotoSortrView2;
import com.minebex.adapter.FrameAdapter;
import com.am.dialog.LoadingDialog;
import com.am.listviewhorizontal.HorizontalListView;
import com.am.util.ImageUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.hsmobile.minebex.R;
import com.startapp.android.publish.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@SuppressLint({ "ResourceAsColor", "DefaultLocale" })
public class MainPhotoCollgeActivity extends Activity implements PictureCallback {

	private ImageView avatarImage;
	private ImageView frameImage;
	
	private ImageView textImage;
	// Layer that holds the added stickers and text bitmaps; addImage, deleteSelected and the
	// static isPointOnImage and isDeleteButtonVisible queries all go to it.
	private PhotoSortrView2 canvasView;
	

	
	// Size of frameLayout, read in a post() callback after the first layout pass; both stay 0
	// until then, which AddCamera tests, and loadFramePhoto stretches camera shots to this size.
	private int frameWidth;
	private int frameHeight;
	private FrameLayout maskLayout;
	
	private HorizontalListView frameList;
	// Static so the static helpers and code outside an instance can reach these panels; each
	// onCreate overwrites them with the newest activity's views.
	public static ViewFlipper frameFlipper, addFlipper;
	// Static for the same reason as the flippers: showDeleteButton and hideDeleteButton are static
	// and reach the button through this field.
	static ImageButton deleteButton;
	private ViewFlipper addTextFlipper;
	private int screenWidth,screenHeight;
	
	private ViewFlipper shareFlipper,toolFlipper;
	private ViewFlipper stickerFlipper;
	private FrameLayout frameLayout;
	// Live and gesture-start matrices, one pair per slot; onCreate allocates 100 of each, and
	// resetMatrix and the text-layer listener work on slot 1.
	private Matrix[] matrices;
	private Matrix[] savedMatrices;
	// Exclusive upper bound of the view ids, starting at 101, that stickerDoneClick and
	// AvatarTouchListener walk to clear highlights; while it is 101 the range 101 to 100 holds no
	// id.
	private int stickerIdLimit=101;

	
	SurfaceView cameraSurface;
	SurfaceHolder cameraHolder;
	private Camera camera;
	// Read once when the activity object is constructed; the camera callback writes its picture
	// under this path.
	String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
	// Static so the static delete-button helpers can load animations; set to the current activity
	// in onCreate before any of them runs.
	static Context context;
	GridView gridView;
	private Button eyeButton, hairButton, glassesButton, emoButton, hatButton, 
	beardButton,mouthButton,presentButton, starButton,cuteButton, chibiButton,gumButton,flowerButton,loveButton,christmasButton;
	EditText textInput ;	
	TextView textPreview;
	Typeface selectedTypeface;
	int textColor;
	public InterstitialAd interstitialAd;
	LoadingDialog loadingDialog;
	
	int counter = 0;
	String highlightColor = "#ff8c00";
	// Set by the interstitial's listener; together with adShown it lets SaveImageTask show the
	// interstitial at most once per activity.
	public Boolean adLoaded=false;
	public Boolean adShown = false;
	// Starts false; AvatarTouchListener clears sticker highlights only while it is true and resets
	// it to false on every touch.
	Boolean highlightPending=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);



		// Assigned first because hideDeleteButton, called a few lines below, loads its animation
		// through this static context.
		context =this;
		StartAppAd.showSlider(this);
		WindowManager w = ((WindowManager)getSystemService(WINDOW_SERVICE));		
		Display d = w.getDefaultDisplay();
		// Display size in pixels; surfaceChanged reuses it as the requested camera picture and
		// preview size.
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		canvasView =(PhotoSortrView2) findViewById(R.id.mainCustomView);
		frameList=(HorizontalListView) findViewById(R.id.main_list_Horizon);
		frameFlipper=(ViewFlipper) findViewById(R.id.main_viewFlliper_Horizon);
		frameImage=(ImageView) findViewById(R.id.main_image_frame);
		textImage=(ImageView) findViewById(R.id.main_image_text);
		
		// Gestures that start on the text layer transform the base photo through matrix slot 1,
		// not through currentMatrix.
		textImage.setOnTouchListener(new TextImageTouchListener());
		frameImage.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Returning false leaves the touch unconsumed, so it continues to the layers
            	// beneath the frame overlay after the frame list is hidden.
            	hideFrameFlipper();
                return false;
            }
        });

		deleteButton=(ImageButton) findViewById(R.id.main_bt_delete_ticker);
		hideDeleteButton();
		avatarImage=(ImageView) findViewById(R.id.main_image_avata);
		addTextFlipper=(ViewFlipper) findViewById(R.id.mainViewFAddText);
		toolFlipper=(ViewFlipper) findViewById(R.id.mainViewF_Tool);
		addFlipper=(ViewFlipper) findViewById(R.id.mainViewFAdd);

		shareFlipper=(ViewFlipper) findViewById(R.id.mainViewFShare);
		stickerFlipper=(ViewFlipper) findViewById(R.id.mainViewFStickers);
		cameraSurface=(SurfaceView) findViewById(R.id.main_surfaceView1);
		frameLayout=(FrameLayout) findViewById(R.id.main_frame);
		frameLayout.setEnabled(false);
		maskLayout=(FrameLayout) findViewById(R.id.frame_mask_touch);
		maskLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on a sticker must not reach the text layer
				if(	PhotoSortrView2.isPointOnImage(event.getX(),event.getY())){
					
					textImage.setEnabled(false);
				}else{
					textImage.setEnabled(true);
				}
				// False keeps this mask from consuming the event, so it still reaches the sticker
				// and text layers under it.
				return false;
			}
		});
		avatarImage.setOnTouchListener(new AvatarTouchListener());
		// Runs after the layout pass, when getWidth and getHeight return real sizes instead of 0.
		frameLayout.post(new Runnable() {
			
			@Override
			public void run() {
				frameWidth=frameLayout.getWidth();
				frameHeight=frameLayout.getHeight();
				
			}
		});


		// Two banner containers get the same setup: a new banner view with the same ad unit id,
		// centered and brought to the front, then a load request.
		LinearLayout adViewArea = (LinearLayout)findViewById(R.id.adViewArea);
		adViewArea.setVisibility(View.VISIBLE);
		AdView admobView = new AdView(this);
		admobView.setAdSize(AdSize.BANNER);
		admobView.setAdUnitId(getString(R.string.ADMOBID));
		adViewArea.addView(admobView);
		adViewArea.setGravity(Gravity.CENTER);
		adViewArea.bringToFront();
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		.build();
		admobView.loadAd(adRequest);  

		LinearLayout adViewArea2 = (LinearLayout)findViewById(R.id.admod2);
		adViewArea2.setVisibility(View.VISIBLE);
		AdView admobView2 = new AdView(this);
		admobView2.setAdSize(AdSize.BANNER);
		admobView2.setAdUnitId(getString(R.string.ADMOBID));
		adViewArea2.addView(admobView2);
		adViewArea2.setGravity(Gravity.CENTER);
		adViewArea2.bringToFront();
		AdRequest adRequest2 = new AdRequest.Builder()
		.addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();
		admobView2.loadAd(adRequest2);  

		

		
		
	
		// The grid opens on the emoticon category to match selectedTicker's default of 4; it shows
		// emoticonResources while a tap adds emoticonImages at the same position, so those two
		// arrays must keep the same order and length, 58 each.
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new ImageGridAdapter(this,emoticonResources));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,	int position, long id) {
				ImageUtils.onStickerClick(MainPhotoCollgeActivity.context);
				// selectedTicker is set by the ticker click handlers together with the grid's
				// adapter; each case here must name the same array that handler gives the grid, or
				// a tap adds the sticker at that index from another category.
				switch (selectedTicker){
				case 1: 
					addSticker(eyeImages,position);
					break;
				case 2:
					addSticker(hairImages,position);
					break;
				case 3:
					addSticker(glassesImages,position);
					break;
				case 4:
					addSticker(emoticonImages,position);
					break;
				case 5:
					addSticker(hatImages,position);
					break;
				case 6:
					addSticker(beardImages,position);
					break;
				case 7:
					addSticker(mouthImages,position);
					break;
				case 8:
					addSticker(presentImages,position);
					break;
				case 9:
					addSticker(starImages,position);
					break;
				case 10:
					addSticker(cuteImages,position);
					break;
				case 11:
					addSticker(chibiImages,position);
					break;
				case 12:
					addSticker(gumImages,position);
					break;
				case 13:
					addSticker(flowerImages,position);
					break;
				case 14:
					addSticker(loveImages,position);
					break;
				case 15:
					addSticker(christmasImages,position);
					break;
				default:
					break;
				}


				
			}
		});

		
		// Camera start: the tool panel is hidden, the frame list shown, and the surface callback
		// registered so the camera opens once the surface is created.
		if(BeginActivity.pickMode==1){

			toolFlipper.setVisibility(View.GONE);
			revealFrameFlipper();
			cameraHolder=cameraSurface.getHolder();
			cameraHolder.addCallback(surfaceCallback);
			cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		else{
			// Gallery start: the surface is hidden and the picker opens straight away; the
			// callback is still attached to the holder.
			showToolPanel();
			frameFlipper.setVisibility(View.GONE);
			
			cameraSurface.setVisibility(View.GONE);
			cameraHolder=cameraSurface.getHolder();
			cameraHolder.addCallback(surfaceCallback);
			cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			pickPhoto();
		}
		// Allocated after pickPhoto, which is safe because startActivityForResult returns
		// immediately and the picked photo only reaches resetMatrix, which touches matrices[1], in
		// a later onActivityResult.
		savedMatrices=new Matrix[100];
		matrices=new Matrix[100];
		for (int i = 0; i < 100; i++) {
			matrices[i]=new Matrix();
			savedMatrices[i]=new Matrix()	;
		}
		// Thumbnails come from frameThumbs and a click applies frameImages at the same position as
		// the frame overlay's background.
		frameList.setItemAdapter(new FrameAdapter(context, frameThumbs));
		frameList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				frameImage.setBackgroundResource(frameImages[position]);
			}
		});


		eyeButton= (Button) findViewById(R.id.ticker_eye);
		hairButton= (Button) findViewById(R.id.ticker_hair);		
		glassesButton= (Button) findViewById(R.id.ticker_glasses);
		emoButton= (Button) findViewById(R.id.ticker_emo);
		hatButton= (Button) findViewById(R.id.ticker_Hat);
		beardButton= (Button) findViewById(R.id.ticker_Beard);		
		mouthButton= (Button) findViewById(R.id.ticker_Mouth);
		presentButton= (Button) findViewById(R.id.ticker_Present);
		starButton= (Button) findViewById(R.id.ticker_Star);
		cuteButton= (Button) findViewById(R.id.ticker_Cute);		
		chibiButton= (Button) findViewById(R.id.ticker_Chibi);
		gumButton= (Button) findViewById(R.id.ticker_Gum);
		flowerButton= (Button) findViewById(R.id.ticker_flower);
		loveButton= (Button) findViewById(R.id.ticker_Love);		
		christmasButton= (Button) findViewById(R.id.ticker_Christmas);
		
		textPreview = (TextView) findViewById(R.id.main_tv_text);
		// Preview and input start with the same text; the preview is the view later captured into
		// a bitmap, so it carries the size, color and typeface.
		textPreview.setText("Photo Collage");
		textPreview.setDrawingCacheEnabled(true);
		textPreview.setTextColor(Color.BLACK);
		textPreview.setTextSize(30);
		textInput =(EditText) findViewById(R.id.main_edittext);
		textInput.setText("Photo Collage");
		// Each of the three callbacks copies the whole input into the preview, so the preview
		// mirrors the field after every edit.
		textInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				textPreview.setText(textInput.getText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				textPreview.setText(textInput.getText());
			}

			@Override
			public void afterTextChanged(Editable s) {
				textPreview.setText(textInput.getText());
			}
		});


	// The interstitial is requested once here; any exception during setup is printed and leaves
	// adLoaded false, so it is never shown.
	try {

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ADMOBIDFULL));
		interstitialAd.setAdListener(new AdListener() {
			@Override
		    public void onAdLoaded() {
			   adLoaded=true;
		    }
		    @Override
		    public void onAdFailedToLoad(int errorcode){
		    	adLoaded=false;
		    }
		});
		
		
		
		AdRequest adRequest3 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest3);
	}
	catch(Exception ex){ex.printStackTrace();}
		
		

	}



	// Decodes the drawable at pos in imageArr at full size and hands it to canvasView with the
	// factor 0.15; an out-of-range position or decode failure is swallowed and nothing is added.
	public void addSticker(Integer[] imageArr,int pos)

	{
		try
		{
		canvasView.addImage(context,BitmapFactory.decodeResource(this.getResources(),imageArr[pos]),0.15);
		}
		catch(Exception ex){ex.toString();}

		
	}




	// Captures through the pictureCallback field; when camera is null because the surface was
	// never created or was destroyed, the call throws and the gallery picker opens instead.
	public void main_cature(View view) {		
		try{
			camera.takePicture(null, null, pictureCallback);	
			hideFrameFlipper();
			
		}
		catch(Exception ex){
			pickPhoto();
		}
	}

	// Used after a capture or a gallery start to bring back the main tools with a slide-in.
	public void showToolPanel(){
		toolFlipper.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		toolFlipper.startAnimation(a);

	}
	public static void showDeleteButton(){
		deleteButton.setVisibility(View.VISIBLE);	
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
		deleteButton.setAnimation(a);

	}
	public static void hideDeleteButton(){
		deleteButton.setVisibility(View.GONE);	
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_out_left);
		deleteButton.setAnimation(a);

	}

	// Set to 1 by shareToApp when building the chooser fails; ShareTask.onPostExecute reads it,
	// toasts and resets it to 0.
	public static int shareErrorFlag = 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	// Toggles the frame list; opening it first closes the add panel so the two never show
	// together.
	public void main_btn_frame(View view) {
		try{
			ImageUtils.onButtonClick(context);
			if (frameFlipper.getVisibility()==View.GONE){
				hideAddPanel();
				showFrameFlipper();
			}
			else
				hideFrameFlipper();
		}
		catch(Exception ex){}
	}
	// Acts only while the panel is visible, so extra calls neither replay the slide-out nor change
	// anything.
	public  void hideAddPanel(){
		if(addFlipper.getVisibility()==View.VISIBLE){
			addFlipper.setVisibility(View.GONE);
			Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
			addFlipper.setAnimation(a);


		}
	}

	// Same guard as hideAddPanel: the slide-out runs only when the list was visible.
	public  void hideFrameFlipper(){
		if(frameFlipper.getVisibility()==View.VISIBLE){
			frameFlipper.setVisibility(View.GONE);
			Animation a = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
			frameFlipper.startAnimation(a);


		}
	}
	
	public  void showFrameFlipper(){

		if(frameFlipper.getVisibility()==View.GONE){
			frameFlipper.setVisibility(View.VISIBLE);
			Animation a = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
			frameFlipper.startAnimation(a);
			
		}
	}




	// Camera lifecycle bound to the preview surface: creation opens the default camera and
	// attaches the holder, a size change applies parameters and starts the preview, and
	// destruction releases the camera and nulls it so main_cature falls back to the gallery.
	private SurfaceHolder.Callback surfaceCallback =new	SurfaceHolder.Callback() {			

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			try{						
				camera.release();					
				camera=null;					
			}
			catch(Exception ex){

			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try{
				// Camera.open fails when another app holds the camera; the exception is printed,
				// camera stays null and later calls fail into their own catch blocks.
				camera=Camera.open();						
				camera.setPreviewDisplay(holder);					

			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			try{
				Camera.Parameters parameters=camera.getParameters();
				// The screen size is used as both picture and preview size. A size the camera does
				// not support makes setParameters throw; the camera then keeps its own sizes and
				// the preview still starts.
				parameters.setPictureSize(screenWidth, screenHeight);
				parameters.setPreviewSize(screenWidth, screenHeight);
				try{
					camera.setParameters(parameters);
				}
				catch(Exception ex){}
				camera.startPreview();
			}
			catch(Exception ex){}
		}
	};

	// Writes the JPEG bytes to disk, registers the file with the media scanner, loads it as the
	// base photo, releases the camera and swaps the preview for the tool panel.
	private PictureCallback pictureCallback = new PictureCallback() {

		@SuppressLint("NewApi")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			if(data!=null){
				try{
				// One fixed file name, so each capture overwrites the previous one.
				FileOutputStream fos= new FileOutputStream(externalStoragePath + "/DCIM/Camera/camera_test.jpg");
				fos.write(data);
				fos.close();	
				String[] mediaTypes = new String[] { "image/*" };
				String[] filesToScan = new String[] { externalStoragePath + "/DCIM/Camera/camera_test.jpg" };
				// The scan lets the gallery and other apps list the new file; no completion
				// callback is needed because the photo is loaded from the path directly.
				MediaScannerConnection.scanFile(context, filesToScan, mediaTypes, null);
				loadFramePhoto(externalStoragePath + "/DCIM/Camera/camera_test.jpg");
		        			        	
				}
				catch(Exception ex){
					ex.printStackTrace();
					
					
				}
				// If release throws, the method returns here and the preview surface stays
				// visible.
				try{
					camera.release();

				}
				catch(Exception ex){
					return;
				}
			}
			// Runs for null picture data as well, so a failed capture still returns to the tool
			// panel.
			try{
				cameraSurface.setVisibility(View.GONE);
				showToolPanel();
			}catch(Exception ex){}
			
		}
		
		
	};
	


	Bitmap placeholderBitmap = null;

	// Fresh identity matrices, the photo's and the text layer's, keep a new picture from inheriting
	// the last pan, zoom or rotation.
	public void resetMatrix(){
		// A new object rather than reset(), so savedMatrix, which AvatarTouchListener copies from
		// currentMatrix on each touch, is never the same instance.
		currentMatrix = new Matrix();
		matrices[1].reset();
		avatarImage.setImageMatrix(currentMatrix);
	}

	// Parallel to frameThumbs: frameList shows frameThumbs and a click applies
	// frameImages[position]. Both arrays must keep the same order and length, 49 entries each.
	Integer[] frameImages = {
			R.drawable.frame_trans, R.drawable.khungtrang, R.drawable.f_black, 
			R.drawable.khungden, R.drawable.frame1, R.drawable.frame2,
			R.drawable.frame3, R.drawable.frame4, R.drawable.frame6, 
			R.drawable.nframe8, R.drawable.nframe1, R.drawable.nframe10, 
			R.drawable.nframe11, R.drawable.nframe12, R.drawable.nframe13, 
			R.drawable.nframe14, R.drawable.nframe15, R.drawable.nframe16, 
			R.drawable.nframe17, R.drawable.nframe18, R.drawable.nframe19, 
			R.drawable.nframe2, R.drawable.nframe20, R.drawable.nframe21, 
			R.drawable.nframe22, R.drawable.nframe23, R.drawable.nframe24, 
			R.drawable.nframe25, R.drawable.nframe26, R.drawable.nframe27, 
			R.drawable.nframe28, R.drawable.nframe29, R.drawable.nframe3, 
			R.drawable.nframe30, R.drawable.nframe31, R.drawable.nframe32, 
			R.drawable.nframe33, R.drawable.nframe34, R.drawable.nframe35, 
			R.drawable.nframe36, R.drawable.nframe37, R.drawable.nframe38, 
			R.drawable.nframe39, R.drawable.nframe4, R.drawable.nframe40, 
			R.drawable.nframe5, R.drawable.nframe6,R.drawable.nframe7, 
			R.drawable.nframe9, 
			  };

	// Thumbnails for frameList; entry n previews frameImages entry n.
	int[] frameThumbs = {
			R.drawable.f_trang_small, R.drawable.f_white_border_small, R.drawable.f_black_small, 
			R.drawable.f_black_border_small, R.drawable.mframe1, R.drawable.mframe2,
			R.drawable.mframe3,R.drawable.mframe4,R.drawable.mframe6,
			R.drawable.niframe8, R.drawable.niframe1, R.drawable.niframe10, 
			R.drawable.niframe11, R.drawable.niframe12, R.drawable.niframe13, 
			R.drawable.niframe14, R.drawable.niframe15, R.drawable.niframe16, 
			R.drawable.niframe17, R.drawable.niframe18, R.drawable.niframe19, R.drawable.niframe2,
			R.drawable.niframe20, R.drawable.niframe21, 
			R.drawable.niframe22, R.drawable.niframe23, R.drawable.niframe24, 
			R.drawable.niframe25, R.drawable.niframe26, R.drawable.niframe27, 
			R.drawable.niframe28, R.drawable.niframe29, R.drawable.niframe3, 
			R.drawable.niframe30, R.drawable.niframe31, R.drawable.niframe32, 
			R.drawable.niframe33, R.drawable.niframe34, R.drawable.niframe35, 
			R.drawable.niframe36, R.drawable.niframe37, R.drawable.niframe38, 
			R.drawable.niframe39, R.drawable.niframe4, R.drawable.niframe40, 
			R.drawable.niframe5, R.drawable.niframe6,R.drawable.niframe7, R.drawable.niframe9
			};


	// Gesture state shared by both touch listeners: startPoint is the first finger at ACTION_DOWN
	// and zoomCenter the two-finger midpoint at ACTION_POINTER_DOWN.
	PointF startPoint = new PointF();
	PointF zoomCenter = new PointF();
	// Finger spacing when the zoom began; each move scales by the new spacing divided by this
	// value.
	float oldDistance = 1f;
	// Non-null only after a two-finger gesture started with spacing over 10 px; ACTION_DOWN clears
	// it, so rotation applies only to two-finger gestures.
	float[] zoomPoints = null;	

	// Angle of the finger line when zoom began; each move rotates by the new angle minus this one.
	float oldRotation = 0;
	float newRotation = 0;
	Matrix currentMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();


	// Which gesture moves apply: TOUCH_DRAG translates, TOUCH_ZOOM scales and rotates, TOUCH_NONE
	// ignores moves until the next ACTION_DOWN.
	int touchMode = 0;
	final int TOUCH_NONE = 0;
	final int TOUCH_DRAG = 1;
	final int TOUCH_ZOOM = 2;

	String logTag = "Touch";
	float[] matrixValues = new float[9];
	File capturedFile = null;

	@SuppressLint("NewApi")
	private void logTouchEvent(MotionEvent event) {
		String[] touchActions = {
				"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
				"POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"
		};

		StringBuilder sb = new StringBuilder();
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		sb.append("event ACTION_" ).append(touchActions[actionCode]);
		if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
			sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
			sb.append(")" );
		}
		sb.append("[" );
		for (int i = 0; i < event.getPointerCount(); i++) {
			sb.append("#" ).append(i);
			sb.append("(pid ").append(event.getPointerId(i));
			sb.append(")=" ).append((int) event.getX(i));
			sb.append("," ).append((int) event.getY(i));
			if (i + 1 < event.getPointerCount()) {
				sb.append(";" );
			}
		}
		sb.append("]" );
		Log.d(logTag, sb.toString());
	}

	@SuppressLint("NewApi")
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@SuppressLint("NewApi")
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@SuppressLint("NewApi")
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		Log.d("Rotation ~~~~~~~~~~~~~~~~~",""+delta_x +" ## "+delta_y +" ## "+radians+" ## "+Math.toDegrees(radians) );
		return (float) Math.toDegrees(radians);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}


	// Making the surface visible triggers surfaceCreated, which opens the camera; the photo is
	// hidden so it does not cover the preview.
	private void startCamera(){
		try{
			toolFlipper.setVisibility(View.GONE);
			Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
			toolFlipper.startAnimation(a);			
			cameraSurface.setVisibility(View.VISIBLE);
			cameraHolder=cameraSurface.getHolder();
			cameraHolder.addCallback(surfaceCallback);
			cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
			avatarImage.setVisibility(View.GONE);
		}
		catch(Exception ex){}
	}
	
	// Request code 1 is the one onActivityResult checks; if no app can handle the intent the
	// exception is swallowed and nothing opens.
	private void pickPhoto(){
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

			startActivityForResult(intent, 1);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode==1){
				// A cancelled picker returns no data or a result other than OK; only the log
				// records it and the current photo stays.
				if (data != null && resultCode == RESULT_OK) {

					loadPhotoFromUri(data.getData());
				} else {
					Log.d("Status:", "Photopicker canceled");
				}
			}
		}
		catch (Exception e) {
			e.toString();
		}

	}
	
	// Resets both matrices, decodes the file at full size and stretches it to the measured frame
	// size; frameHeight is passed first because scaleBitmap takes height before width. Any failure
	// leaves the previous bitmap in place.
	private void loadFramePhoto(String path)
	{		
		try{
			resetMatrix();


			avatarImage.setVisibility(View.VISIBLE);
			Bitmap uncroppedBitmap = BitmapFactory.decodeFile(path);
			Bitmap ava=scaleBitmap(uncroppedBitmap, frameHeight, frameWidth);
			avatarImage.setImageBitmap(ava);	
			
			
		}
		catch(Exception ex){

		}

	}
	
	// Scales each axis on its own, so aspect ratio is not kept: a 2000x1000 bitmap asked for 500
	// wide and 400 high gets factors 0.25 and 0.4 and becomes 500x400.
	public Bitmap scaleBitmap(Bitmap bm, int newHeight, int newWidth) {
	    int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = ((float) newWidth) / width;
	    float scaleHeight = ((float) newHeight) / height;
	    // CREATE A MATRIX FOR THE MANIPULATION
	    Matrix matrix = new Matrix();
	    // RESIZE THE BIT MAP
	    matrix.postScale(scaleWidth, scaleHeight);

	    // RECREATE THE NEW BITMAP
	    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
	            matrix, false);

	    return resizedBitmap;
	}

	// Decodes in two passes so large gallery images are subsampled to about the view's size rather
	// than loaded at full resolution.
	private void loadPhotoFromUri(Uri uri) {
		resetMatrix();

		


		int imgWidth=avatarImage.getWidth();
		int imgHeight=avatarImage.getHeight();
		// Before the first layout the view reports width 0, so a target of 1000 by 600 is used for
		// the sample-size calculation.
		if(imgWidth==0){
			imgWidth=1000;
			imgHeight=600;
		}

		cameraSurface.setVisibility(View.GONE);
		Bitmap bitmap = null;


		try {
			ParcelFileDescriptor parcelFileDescriptor = getContentResolver()
					.openFileDescriptor(uri, "r");
			FileDescriptor fileDescriptor = parcelFileDescriptor
					.getFileDescriptor();
			Options options = new Options();
			// With inJustDecodeBounds set, the first decode only fills options.outWidth and
			// outHeight and returns no bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

			// ImageUtils computes the subsampling factor from those bounds and the target size
			// before the second, real decode.
			options.inSampleSize = ImageUtils.calculateInSampleSize(options,
					imgWidth, imgHeight);
			options.inJustDecodeBounds = false;	 
			bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
					options);
			parcelFileDescriptor.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

		// On any decode or descriptor failure bitmap stays null and the old photo remains,
		// although the matrices were already reset.
		if (bitmap != null) {
			avatarImage.setImageBitmap(bitmap);			
			
			

			avatarImage
			.setVisibility(View.VISIBLE);
			
			
			
		}

	}

	// Same check-then-animate as showFrameFlipper; onCreate calls this one for the camera start.
	public void revealFrameFlipper() {
		if(frameFlipper.getVisibility()==View.GONE){
			frameFlipper.setVisibility(View.VISIBLE);
			Animation a = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
			frameFlipper.startAnimation(a);
		}		
	}
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		
	}


	// Toggles the share panel based on its current visibility.
	public void main_btn_share(View view) {
		ImageUtils.onButtonClick(context);
		if(shareFlipper.getVisibility()==View.GONE){
			showSharePanel();
		}
		else{

			
			hideSharePanel();
		}
	}


	private void hideSharePanel() {
		shareFlipper.setVisibility(View.GONE);
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
		shareFlipper.startAnimation(a);
	}


	private void showSharePanel() {
		shareFlipper.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
		shareFlipper.startAnimation(a);
	}


	
// Opens the add panel if it is gone, otherwise closes it with the guarded hideAddPanel.
public void main_btn_Add(View view) {
	
		ImageUtils.onButtonClick(context);
		if(addFlipper.getVisibility()==View.GONE){
			addFlipper.setVisibility(View.VISIBLE);
			Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
			addFlipper.setAnimation(a);
						
		}
		else{
			hideAddPanel();
		}
	}
	// Closes the share and add panels first so only the preview or the picker is in front.
	public void AddCamera(View view) {
		hideSharePanel();
		hideAddPanel();
		// A width of 0 means frameLayout has not been measured yet, and the gallery picker is used
		// instead of the camera.
		if(frameWidth==0){
			pickPhoto();}
		else {
			startCamera();	
		}

	}

	public void AddPhoto(View view) {


		hideAddPanel();
		// INVISIBLE hides the preview but keeps its place in the layout.
		cameraSurface.setVisibility(View.INVISIBLE);
		pickPhoto();

	}


	// Shows the text editor; the typed text only becomes a layer when BtnAddTextDoneClick is
	// pressed.
	public void AddText(View view) {
	
		
			ImageUtils.onButtonClick(context);
			showAddTextPanel();
			hideAddPanel();
			
		
		
		
	}


	// Hides the delete button while the sticker grid is open; stickerDoneClick shows it again.
	public void AddStickers(View view) {
		hideDeleteButton();

			ImageUtils.onButtonClick(context);
					hideAddPanel();
			stickerFlipper.setVisibility(View.VISIBLE);
			Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
			stickerFlipper.startAnimation(a);
		
		
		
	}

	// Does the same as AddStickers: hide the delete button and the add panel, then slide the
	// sticker panel in.
	public void main_btn_EditImage_Text_Ticker(View view) {
		
		hideDeleteButton();
		ImageUtils.onButtonClick(context);
	
		hideAddPanel();
		stickerFlipper.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
		stickerFlipper.startAnimation(a);
		
	
		
	}
	
	// Closes the sticker panel, shows the delete button, clears the background of views with ids
	// 101 up to stickerIdLimit and highlights the last id reached.
	public void stickerDoneClick(View view) {
		try{
		stickerFlipper.setVisibility(View.GONE);
		showDeleteButton();
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
		stickerFlipper.startAnimation(a);
		// With no ids in range, last keeps 1 and the lookup below targets id 1; a null lookup
		// throws and the catch ends the method quietly.
		int last=1;
		for (int i = 101; i < stickerIdLimit; i++) {
			if(findViewById(i)!=null){
				((ImageView)findViewById(i)).setBackgroundColor(Color.TRANSPARENT);	
				
			}
			last=i;
		}


		((ImageView)findViewById(last)).setBackgroundColor(Color.parseColor(highlightColor));
		
		
		}
		catch(Exception ex){}
	}
	
	

	// Each category array maps a grid position to the drawable added as a sticker; the grid and
	// the add step both index the same array, so order is the only link.
	Integer[] eyeImages={R.drawable.eye1,R.drawable.eye2,R.drawable.eye3,R.drawable.eye4,
			R.drawable.eye5,R.drawable.eye6,R.drawable.eye7,R.drawable.eye8,R.drawable.eye9,R.drawable.eye10,
			R.drawable.eye11,R.drawable.eye12,R.drawable.eye13,R.drawable.eye14,R.drawable.eye15,R.drawable.eye16,
			R.drawable.eye17, R.drawable. eye18, R.drawable.eye19
	};
	Integer[] hairImages={R.drawable.hair1,R.drawable.hair2,R.drawable.hair3,R.drawable.hair4,R.drawable.hair5,R.drawable.hair6,R.drawable.hair7,
			R.drawable.hair8,R.drawable.hair9,R.drawable.hair10,R.drawable.hair12,R.drawable.hair13,R.drawable.hair14,
			R.drawable.hair15,R.drawable.hair16,R.drawable.hair17,R.drawable.hair18,R.drawable.hair19,R.drawable.hair20,
			R.drawable.hair21,R.drawable.hair22,R.drawable.hair23,R.drawable.hair24,R.drawable.hair25,R.drawable.hair26,
			R.drawable.hair27,R.drawable.hair28,R.drawable.hair29,R.drawable.hair31,R.drawable.hair32,
			R.drawable.hair34,
			R.drawable.hair35,R.drawable.hair36,R.drawable.hair37,R.drawable.hair38,R.drawable.hair39,R.drawable.hair40,
			R.drawable.hair42,R.drawable.hair43,R.drawable.hair45,R.drawable.hair46
	
	};
	Integer[] glassesImages={R.drawable.glasses1,R.drawable.glasses2,R.drawable.glasses3,R.drawable.glasses4,
			R.drawable.glasses5,R.drawable.glasses6,R.drawable.glasses7,R.drawable.glasses8,R.drawable.glasses9,R.drawable.glasses10,
			R.drawable.glasses11,R.drawable.glasses12};
	Integer[] emoticonImages={R.drawable.tic1,R.drawable.tic10,R.drawable.tic11,R.drawable.tic12,R.drawable.tic13,R.drawable.tic14,R.drawable.tic15
			,R.drawable.tic16,R.drawable.tic17,R.drawable.tic18,R.drawable.tic19,R.drawable.tic2,R.drawable.tic20,R.drawable.tic21
			,R.drawable.tic22,R.drawable.tic23,R.drawable.tic24,R.drawable.tic25,R.drawable.tic26,R.drawable.tic27,R.drawable.tic28
			,R.drawable.tic29,R.drawable.tic3,R.drawable.tic30,R.drawable.tic31,R.drawable.tic32,R.drawable.tic33,R.drawable.tic34
			,R.drawable.tic35,R.drawable.tic36,R.drawable.tic37,R.drawable.tic38,R.drawable.tic39,R.drawable.tic4,R.drawable.tic40
			,R.drawable.tic41,R.drawable.tic42,R.drawable.tic43,R.drawable.tic44,R.drawable.tic45,R.drawable.tic46,R.drawable.tic47
			,R.drawable.tic48,R.drawable.tic49,R.drawable.tic5,R.drawable.tic50,R.drawable.tic51,R.drawable.tic52,R.drawable.tic53
			,R.drawable.tic54,R.drawable.tic55,R.drawable.tic56,R.drawable.tic57,R.drawable.tic58,R.drawable.tic6,R.drawable.tic7
			,R.drawable.tic8,R.drawable.tic9
	};
	Integer[] emoticonResources={R.raw.tic1,R.raw.tic10,R.raw.tic11,R.raw.tic12,R.raw.tic13,R.raw.tic14,R.raw.tic15
			,R.raw.tic16,R.raw.tic17,R.raw.tic18,R.raw.tic19,R.raw.tic2,R.raw.tic20,R.raw.tic21
			,R.raw.tic22,R.raw.tic23,R.raw.tic24,R.raw.tic25,R.raw.tic26,R.raw.tic27,R.raw.tic28
			,R.raw.tic29,R.raw.tic3,R.raw.tic30,R.raw.tic31,R.raw.tic32,R.raw.tic33,R.raw.tic34
			,R.raw.tic35,R.raw.tic36,R.raw.tic37,R.raw.tic38,R.raw.tic39,R.raw.tic4,R.raw.tic40
			,R.raw.tic41,R.raw.tic42,R.raw.tic43,R.raw.tic44,R.raw.tic45,R.raw.tic46,R.raw.tic47
			,R.raw.tic48,R.raw.tic49,R.raw.tic5,R.raw.tic50,R.raw.tic51,R.raw.tic52,R.raw.tic53
			,R.raw.tic54,R.raw.tic55,R.raw.tic56,R.raw.tic57,R.raw.tic58,R.raw.tic6,R.raw.tic7
			,R.raw.tic8,R.raw.tic9
	};
	Integer[] hatImages={R.drawable.hat1,R.drawable.hat2,R.drawable.hat3,R.drawable.hat4,
			R.drawable.hat5,R.drawable.hat6,R.drawable.hat7,R.drawable.hat8,R.drawable.hat9,R.drawable.hat10,
			R.drawable.hat11,R.drawable.hat12,R.drawable.hat13,R.drawable.hat14,R.drawable.hat15,R.drawable.hat16,
			R.drawable.hat17,R.drawable.hat18,R.drawable.hat19,R.drawable.hat20,R.drawable.hat21,R.drawable.hat22
			,R.drawable.hat23,R.drawable.hat24,R.drawable.hat25};
	Integer[] beardImages={R.drawable.beard1,R.drawable.beard2,R.drawable.beard3,R.drawable.beard4,R.drawable.beard5,R.drawable.beard6,R.drawable.beard7,
			R.drawable.beard8,R.drawable.beard9,R.drawable.beard10,R.drawable.beard11,R.drawable.beard12,R.drawable.beard13,
			R.drawable.beard14,R.drawable.beard15,R.drawable.beard16,R.drawable.beard17};
	Integer[] mouthImages={R.drawable.mouth1,R.drawable.mouth2,R.drawable.mouth3,R.drawable.mouth4,R.drawable.mouth5,
			R.drawable.mouth6,R.drawable.mouth7,R.drawable.mouth8,R.drawable.mouth9,R.drawable.mouth10,R.drawable.mouth11,
			R.drawable.mouth12,R.drawable.mouth13,R.drawable.mouth14,R.drawable.mouth15,
			R.drawable.mouth17};
	Integer[] presentImages={R.drawable.a033,R.drawable.a11,R.drawable.a12, R.drawable.a13,R.drawable.a14,R.drawable.a15, R.drawable.a16, R.drawable.a17, R.drawable.a18, R.drawable.a19, R.drawable.a20, R.drawable.a21, R.drawable.a22, R.drawable.a23, R.drawable.a24,R.drawable.a25, R.drawable.a26,R.drawable.a27, R.drawable.a28,
			R.drawable.a29,R.drawable.a30, R.drawable.a31, R.drawable.a32, R.drawable.a33,R.drawable.a35,
			R.drawable.a36,R.drawable.a37,R.drawable.a38,R.drawable.a39,
			R.drawable.a40,R.drawable.a43,R.drawable.a45,R.drawable.a46,R.drawable.a47,
			R.drawable.a48,R.drawable.a49,R.drawable.a5, R.drawable.a6,R.drawable.a7, R.drawable.a8 ,R.drawable.a9};

	Integer[] starImages={ R.drawable.b1 , R.drawable.b10, R.drawable.b11, R.drawable.b12,
			R.drawable.b13,R.drawable.b14, R.drawable.b15, R.drawable.b16, R.drawable.b17,
			R.drawable.b18, R.drawable.b19,R.drawable.b2,	 R.drawable.b20,	 R.drawable.b3,  
			R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9};


	Integer[] cuteImages={R.drawable.c1,R.drawable.c10,R.drawable.c11,R.drawable.c12,R.drawable.c13,R.drawable.c14
			,R.drawable.c15,R.drawable.c2,R.drawable.c3,R.drawable.c4,R.drawable.c5,R.drawable.c6, R.drawable.c7, R.drawable.c8
			,R.drawable.c9,R.drawable.cute01, R.drawable.cute02, R.drawable.cute03, R.drawable.cute04, R.drawable.cute05, R.drawable.cute06,
			R.drawable.cute07, R.drawable.cute08};

	Integer[] chibiImages={R.drawable.chibi001,R.drawable.chibi002, R.drawable.chibi003, R.drawable.chibi004, R.drawable.chibi005, R.drawable.chibi006,
			R.drawable.chibi007, R.drawable.chibi008, R.drawable.chibi009, 
			R.drawable.chibi011, R.drawable.chibi012,R.drawable.chibi013, R.drawable.chibi014, R.drawable.chibi015,
			R.drawable.chibi016, R.drawable.chibi017, R.drawable.chibi018, R.drawable.chibi019, R.drawable.chibi020, R.drawable.chibi021,
			R.drawable.chibi022, R.drawable.chibi023, R.drawable.chibi024, R.drawable.chibi45, R.drawable.chibi46, R.drawable.chibi47,
			R.drawable.chibi49,  R.drawable.chibi50};

	
	Integer[] gumImages = { R.drawable.d1, R.drawable.d10, R.drawable.d11, R.drawable.d12, R.drawable.d13, R.drawable.d14, R.drawable.d15,
			R.drawable.d16, R.drawable. d17, R. drawable. d18, R.drawable.d19,  R.drawable.   d2, R.drawable. d20, R. drawable.d21,  R. drawable.d22, R. drawable.d23, R. drawable.d24,
			R.drawable.d25,  R. drawable.d26, R. drawable.d27, R. drawable.d28, R. drawable.d29,  R. drawable.d3, R. drawable.d30, R. drawable.d31, R. drawable.d32,  R. drawable.d33, R. drawable.d34,
			R.drawable.d35, R. drawable.d36, R.drawable.  d37, R.drawable.  d38, R.drawable.  d39,  R.drawable.  d4, R.drawable.  d40,  R.drawable.  d5,  R.drawable.  d6, R.drawable.  d7,  R.drawable.  d8,  R.drawable.  d9};
	
	Integer[] flowerImages = { R. drawable.h1, R.drawable.  h10, R.drawable.  h11, R.drawable.  h12, R.drawable.  h13, R.drawable.  h17,  R.drawable.  h18,  R.drawable.  h19,  R.drawable.  h2,  R.drawable.  h20,  R.drawable.  h21,  R.drawable.  h22,  R.drawable.  h23,  R.drawable.  h24,  R.drawable.  h25,  R.drawable.  h26,  R.drawable.  h27,  R.drawable.  h28,  R.drawable.  h29,  R.drawable.  h3,  R.drawable.  h30,  R.drawable.  h31,  R.drawable.  h4,  R.drawable.  h5,  R.drawable.  h6,  R.drawable.  h7,  R.drawable.  h8,  R.drawable.  h9};

	Integer[] loveImages = { R.drawable.l1,  R.drawable.l10,  R.drawable.l11,  R.drawable.l12,  R.drawable.l13,  R.drawable.l14,  R.drawable.l15,  R.drawable.l16,  R.drawable.l17,  R.drawable.l18,  R.drawable.l19,  R.drawable.l2,  R.drawable.l20,  R.drawable.l3,R.drawable. l4,  R.drawable.l5,  R.drawable.l6,  R.drawable.l7,  R.drawable.l8,  R.drawable.l9};
	
	Integer[] christmasImages = { R.drawable.xmas001, R.drawable.xmas002, R.drawable.xmas003, R.drawable.xmas004, R.drawable.xmas005, R.drawable.xmas006, R.drawable.xmas007, R.drawable.xmas008, R.drawable.xmas009, R.drawable.xmas010, R.drawable.xmas011, R.drawable.xmas012, R.drawable.xmas013, R.drawable.xmas014, R.drawable.xmas015, R.drawable.xmas016, R.drawable.xmas017, R.drawable.xmas018, R.drawable.xmas019, R.drawable.xmas020, R.drawable.xmas021, R.drawable.xmas022, R.drawable.xmas023, R.drawable.xmas024, R.drawable.xmas025, R.drawable.xmas026, R.drawable.xmas027, R.drawable.xmas028, R.drawable.xmas029, R.drawable.xmas030, R.drawable.xmas031, R.drawable.xmas032, R.drawable.xmas033, R.drawable.xmas034, R.drawable.xmas035, R.drawable.xmas036, R.drawable.xmas037, R.drawable.xmas038, R.drawable.xmas039, R.drawable.xmas040, R.drawable.xmas041, R.drawable.xmas042, R.drawable.xmas043, R.drawable.xmas044, R.drawable.xmas045, R.drawable.xmas046, R.drawable.xmas047, R.drawable.xmas048, R.drawable.xmas049, R.drawable.xmas050, R.drawable.xmas051, R.drawable.xmas052, R.drawable.xmas053, R.drawable.xmas054, R.drawable.xmas055, R.drawable.xmas056, R.drawable.xmas057, R.drawable.xmas058, R.drawable.xmas059};

	
	// Grid adapter over resource ids: getItem returns the id, getItemId the position, and each
	// cell shows the image at its position.
	public class ImageGridAdapter extends BaseAdapter{
		private Context context;
		Integer[] images;
		public ImageGridAdapter(Context c,Integer[] imageArr) {
			this.context = c;
			images=imageArr;
		}
		@Override
		public int getCount() {
			return images.length;
		}
		@Override
		public Object getItem(int position) {
			return images[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View grid;
			ImageView imageView;
			// A recycled cell is reused and only its image changes; a new one is inflated without
			// attaching it to the parent.
			if (convertView == null){		
				grid= getLayoutInflater().inflate(R.layout.mygrid_layout, parent, false);
			}
			else grid = convertView;

			imageView = (ImageView)grid.findViewById(R.id.image);		

			imageView.setImageResource(images[position]);
			return grid;
		}
		
	}
	// Category index read by the grid's click listener; 4 matches the emoticon grid set in
	// onCreate.
	int selectedTicker=4;
	// Each ticker handler sets the category number, highlights its button and swaps the grid
	// adapter, keeping all three in step.
	public void tickerEyeOnclick(View view) {
		selectedTicker=1;
		highlightTicker(eyeButton);
		gridView.setAdapter(new ImageGridAdapter(this,eyeImages));
	}
	public void tickerHairOnclick(View view) {
		selectedTicker=2;
		highlightTicker(hairButton);
		gridView.setAdapter(new ImageGridAdapter(this,hairImages));
	}
	public void tickerGlassesOnclick(View view) {
		selectedTicker=3;
		highlightTicker(glassesButton);
		gridView.setAdapter(new ImageGridAdapter(this,glassesImages));
	}
	public void tickerEmoOnclick(View view) {
		selectedTicker=4;
		highlightTicker(emoButton);
		gridView.setAdapter(new ImageGridAdapter(this,emoticonResources));
	}
	public void tickerHatOnclick(View view) {
		selectedTicker=5;
		highlightTicker(hatButton);
		gridView.setAdapter(new ImageGridAdapter(this,hatImages));
	}
	public void tickerBeardOnclick(View view) {
		selectedTicker=6;
		highlightTicker(beardButton);
		gridView.setAdapter(new ImageGridAdapter(this,beardImages));
	}
	public void tickerMouthOnclick(View view) {
		selectedTicker=7;
		highlightTicker(mouthButton);
		gridView.setAdapter(new ImageGridAdapter(this,mouthImages));
	}
	public void tickerPresentOnclick(View view) {
		selectedTicker=8;
		highlightTicker(presentButton);
		gridView.setAdapter(new ImageGridAdapter(this,presentImages));
	}
	public void tickerStarOnclick(View view) {
		selectedTicker=9;
		highlightTicker(starButton);
		gridView.setAdapter(new ImageGridAdapter(this,starImages));
	}
	public void tickerCuteOnclick(View view) {
		selectedTicker=10;
		highlightTicker(cuteButton);
		gridView.setAdapter(new ImageGridAdapter(this,cuteImages));
	}
	public void tickerchibiOnclick(View view) {
		selectedTicker=11;
		highlightTicker(chibiButton);
		gridView.setAdapter(new ImageGridAdapter(this,chibiImages));
	}
	public void tickerGumOnclick(View view) {
		selectedTicker=12;
		highlightTicker(gumButton);
		gridView.setAdapter(new ImageGridAdapter(this,gumImages));
	}
	public void tickerflowerOnclick(View view) {
		selectedTicker=13;
		highlightTicker(flowerButton);
		gridView.setAdapter(new ImageGridAdapter(this,flowerImages));
	}
	public void tickerLoveOnclick(View view) {
		selectedTicker=14;
		highlightTicker(loveButton);
		gridView.setAdapter(new ImageGridAdapter(this,loveImages));
	}
	public void tickerChristmasOnclick(View view) {
		selectedTicker=15;
		highlightTicker(christmasButton);
		gridView.setAdapter(new ImageGridAdapter(this,christmasImages));
	}
@SuppressLint("ResourceAsColor")
public void highlightTicker(Button button){
	eyeButton.setBackgroundColor(Color.parseColor("#323233"));		
	hairButton.setBackgroundColor(Color.parseColor("#323233"));		
	glassesButton.setBackgroundColor(Color.parseColor("#323233"));	
	emoButton.setBackgroundColor(Color.parseColor("#323233"));		
	hatButton.setBackgroundColor(Color.parseColor("#323233"));		
	beardButton.setBackgroundColor(Color.parseColor("#323233"));	
	mouthButton.setBackgroundColor(Color.parseColor("#323233"));		
	presentButton.setBackgroundColor(Color.parseColor("#323233"));		
	starButton.setBackgroundColor(Color.parseColor("#323233"));	
	cuteButton.setBackgroundColor(Color.parseColor("#323233"));		
	chibiButton.setBackgroundColor(Color.parseColor("#323233"));		
	gumButton.setBackgroundColor(Color.parseColor("#323233"));	
	flowerButton.setBackgroundColor(Color.parseColor("#323233")); 
	loveButton.setBackgroundColor(Color.parseColor("#323233"));
	christmasButton.setBackgroundColor(Color.parseColor("#323233"));
	
	button.setBackgroundColor(Color.parseColor("#000000"));
}
	
	// Each font handler loads a typeface from the assets folder and applies it to both the input
	// and the preview, so the captured text bitmap uses it.
	public void iv_font_cooki(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Cookies.ttf");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_dinhtrang(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/DinhTran.ttf");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_ongdo(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/VNI-Ongdo.ttf");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_thanhcao(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Vnthcao.TTF");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_timeNewRoman(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/timeNewRoman.ttf");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_tomaho(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/tahomabd.ttf");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_wedding(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Wedding.ttf");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_viettay(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Vnvietay.TTF");
		applyTypeface(selectedTypeface);
	}
	public void iv_font_thuphap(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Vnthfap3.TTF");
		applyTypeface(selectedTypeface);
	}
	public void font_bb_chock(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Chock_a_BlockNF.ttf");
		applyTypeface(selectedTypeface);
	}
	public void font_bb_famig(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/Famig.TTF");
		applyTypeface(selectedTypeface);
	}
	public void font_bb_jlrbaby(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/jlrbaby.ttf");
		applyTypeface(selectedTypeface);
	}
	public void font_3baby_block(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/BABYBLOC.TTF");
		applyTypeface(selectedTypeface);
	}
	public void font_3gretoon(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/gretoon.ttf");
		applyTypeface(selectedTypeface);
	}
	public void font_3kbastitchIntime(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/KBAStitchInTime.ttf");
		applyTypeface(selectedTypeface);
	}
	public void font_3toytrain(View view){
		selectedTypeface = Typeface.createFromAsset(getAssets(), "fonts/ToyTrain.ttf");
		applyTypeface(selectedTypeface);
	}
	// The preview must receive the typeface because captureTextBitmap draws the preview, not the
	// input field.
	private void applyTypeface(Typeface typeface) {
		textInput.setTypeface(typeface);		
		textPreview.setTypeface(typeface);
	}


	// Each color handler stores the choice in textColor and applies it to both the input and the
	// preview.
	public void iv_color_black(View view){
		textColor=Color.BLACK;
		applyTextColor(textColor);
	}
	public void iv_color_white(View view){
		textColor=Color.WHITE;
		applyTextColor(textColor);
	}
	public void iv_color_blue(View view){
		textColor=Color.BLUE;
		applyTextColor(textColor);
	}
	public void iv_color_gray(View view){
		textColor=Color.GRAY;
		applyTextColor(textColor);
	}
	public void iv_color_green(View view){
		textColor=Color.GREEN;
		applyTextColor(textColor);
	}
	public void iv_color_red(View view){
		textColor=Color.RED;
		applyTextColor(textColor);
	}
	public void iv_color_yellow(View view){
		textColor=Color.YELLOW;
		applyTextColor(textColor);
	}
	public void iv_color_orange(View view){
		textColor=Color.parseColor("#ff8c00");
		applyTextColor(textColor);
	}
	public void color_navy(View view){
		textColor=Color.parseColor("#000080");
		applyTextColor(textColor);
	}
	public void color_brown(View view){
		textColor=Color.parseColor("#8b4513");
		applyTextColor(textColor);
	}
	public void color_light_slate_blue(View view){
		textColor=Color.parseColor("#8470ff");
		applyTextColor(textColor);
	}
	public void color_deeppink(View view){
		textColor=Color.parseColor("#ff1493");
		applyTextColor(textColor);
	}
	private void applyTextColor(int color) {
			
		this.textInput.setTextColor(color);
		textPreview.setTextColor(color);


	}
	// Hides the editor, then, unless the input is empty, draws the preview into a bitmap and adds
	// it to the canvas; any exception is shown in two toasts.
	public void BtnAddTextDoneClick(View view) {
		try{
		hideAddTextPanel();
	
		if(!(textInput.getText().toString().equals(""))){
		// Short texts get factor 0.4 and longer ones 0.6; the default text Photo Collage is 13
		// characters long, so it takes 0.6.
		if(textPreview.getText().length()<13){
			canvasView.addImage(context,captureTextBitmap(textPreview),0.4);}else{
				canvasView.addImage(context,captureTextBitmap(textPreview),0.6);}
		}
		// The delete button is shown only when the canvas reports it hidden, so it is not animated
		// in twice.
		if(!(PhotoSortrView2.isDeleteButtonVisible())) {showDeleteButton();}
		
		
		

		}
		catch(Exception ex){
		showToast(ex.toString());
		showToast("Error, please try again!");
		}
	}


	// Draws the view at its current measured size into a new ARGB bitmap; a view not laid out has
	// size 0, createBitmap then throws and the caller's catch reports it.
	public static Bitmap captureTextBitmap(TextView tv) {
		Bitmap returnedBitmap = Bitmap.createBitmap(tv.getWidth(),
				tv.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		tv.draw(canvas);
		return returnedBitmap;

	}

	
	// Hides without a visibility check, so the slide-out animation is set on every call.
	public void hideAddTextPanel(){
		addTextFlipper.setVisibility(View.GONE);
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom_2);
		addTextFlipper.setAnimation(a);
	
		

	
	}
	public void showAddTextPanel() {
		addTextFlipper.setVisibility(View.VISIBLE);
		Animation a = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
		addTextFlipper.setAnimation(a);

		
	}
	
	
	// Back is always consumed here: it closes open panels if there are any, otherwise asks before
	// finishing; other keys go to the default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Any of the four panels open means this press only closes panels.
			if(addTextFlipper.getVisibility()==View.VISIBLE || addFlipper.getVisibility()==View.VISIBLE || stickerFlipper.getVisibility()==View.VISIBLE || shareFlipper.getVisibility()==View.VISIBLE)
			{
				addTextFlipper.setVisibility(View.GONE);
				addFlipper.setVisibility(View.GONE);
				stickerFlipper.setVisibility(View.GONE);
				showDeleteButton();
			// The share panel is hidden after its visibility check so it gets its slide-out
			// animation.
			if(shareFlipper.getVisibility()==View.VISIBLE){
				hideSharePanel();
			}
				
			}
			else{
			
				
	        	// No panels open: a non-cancelable dialog asks for confirmation, and only Ok
	        	// finishes the activity.
	        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        	builder.setTitle("Back Home");
	    		builder.setMessage("Do you want back home?");
	    		builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				finish();
	    			}
	    		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				dialog.cancel();
	    				
	    			}
	    		});
	    		AlertDialog alert = builder.create();
	    		alert.show();
				
			}
			handled = true;

		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	// Written on the background thread by SaveImageTask and read in its onPostExecute to pick the
	// toast.
	Boolean saveSucceeded = false;
	// 1 = save to storage, 2 = save for sharing
	int saveMode = 0;
	// Name of the last written file; outputPath holds the full path ShareTask reads.
	public static String outputName;
	// Each share handler saves in mode 2 and queues a ShareTask with its keyword; execute() on the
	// default serial executor runs the two background parts in order, so the file and outputPath
	// exist before sharing.
	public void shareFacebook(View view){

		hideSharePanel();
		saveMode = 2;
		new SaveImageTask().execute();
		new ShareTask().execute("facebook");
	}
	public void shareMail(View view){
		hideSharePanel();
		saveMode = 2;
		new SaveImageTask().execute();
		new ShareTask().execute("gmail");
	}
	public void shareTwitter(View view){
		hideSharePanel();
		saveMode = 2;
		new SaveImageTask().execute();
		new ShareTask().execute("twitter");
	}
	
	// Mode 1 gives a timestamped file, a progress dialog and a result toast.
	public void save(View view){
		hideSharePanel();
		saveMode = 1;
		new SaveImageTask().execute();
	}
	public void shareSms(View view){
		hideSharePanel();
		saveMode = 2;
		new SaveImageTask().execute();
		new ShareTask().execute("mms");
	}
	
	@SuppressLint("DefaultLocale")
	private void shareToApp(String appLowerCaseKeyword, String filePath, String message) {
		try{
			List<Intent> targetedShareIntents = new ArrayList<Intent>();

			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/jpeg");        
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
			// When no app accepts image/jpeg at all, nothing happens and no error flag is set.
			if (!resInfo.isEmpty()){
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
					targetedShare.setType("image/jpeg"); 

					// Each matched target gets the message, the file as a stream and its own
					// package, so the chooser opens that exact app.
					if (info.activityInfo.packageName.toLowerCase().contains(appLowerCaseKeyword) 
							|| info.activityInfo.name.toLowerCase().contains(appLowerCaseKeyword)) {
						targetedShare.putExtra(Intent.EXTRA_TEXT, message);
						targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
						targetedShare.setPackage(info.activityInfo.packageName);
						targetedShareIntents.add(targetedShare);
					}
				}

				// The first match becomes the chooser's main intent and the rest are added as
				// extra initial choices; with no match, remove(0) throws and the catch sets
				// shareErrorFlag.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
				startActivity(chooserIntent);
			}
		}
		catch(Exception ex){
			shareErrorFlag = 1;
		}
	}

	String outputPath;
	@SuppressLint("SimpleDateFormat")
	private static final String currentTimestamp() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss");
		TimeZone pstTime = TimeZone.getTimeZone("PST");
		dateFormat.setTimeZone(pstTime);
		return dateFormat.format(new Date());
	}


	// Copies every character except c to the front of a buffer sized to s; the unused tail stays
	// as NUL characters, so removeChar of a-b with dash returns ab plus one NUL, still 3
	// characters long.
	public static String removeChar(String s, char c) {
		StringBuffer buffer = new StringBuffer(s.length());
		buffer.setLength(s.length());
		int current = 0;
		for (int i = 0; i < s.length(); i++) {
			char cur = s.charAt(i);
			if (cur != c)
				buffer.setCharAt(current++, cur);
		}
		return buffer.toString();
	}

	// Renders frameLayout into a JPEG on external storage; onPreExecute grabs the bitmap on the UI
	// thread, doInBackground writes and scans the file, onPostExecute releases the cache and
	// reports.
	private class SaveImageTask extends AsyncTask<String, Void, Void>
	{
		Context context = MainPhotoCollgeActivity.this;
		Bitmap bitmap;
		File mediaStorageDir;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The collage is drawn into the cache here, on the UI thread, before the background work.
			frameLayout.setDrawingCacheEnabled(true);
			bitmap=frameLayout.getDrawingCache();
			try{
				// Only a plain save shows a progress dialog; sharing relies on ShareTask's dialog.
				if(saveMode == 1){
					loadingDialog = new LoadingDialog(context, "Processing...");
					loadingDialog.show();
				}
			}catch(Exception ex){}
		}

		@SuppressLint("NewApi") 
		protected Void doInBackground(String... args) {
			try {
				String root = Environment.getExternalStorageDirectory().toString();
				// Both modes use the same folder; for any other mode the folder stays null and the
				// write fails into the catch.
				if(saveMode  == 2){
					mediaStorageDir=new File(root+"/MineBex/");
				}else if(saveMode  == 1){
					mediaStorageDir=new File(root+"/MineBex/");
				}

				if (!mediaStorageDir.exists()) {
					mediaStorageDir.mkdirs();
				}

				final String timestamp = currentTimestamp();
				final String filenameTimestampTrimmed = removeChar(timestamp, '-');
				final String filenameTimestampTrimmedSpaceColon = removeChar(filenameTimestampTrimmed, '_');
				// Each removeChar call leaves NUL padding at the end; trim removes it, leaving the
				// 14 timestamp digits for the name.
				final String filenameTimestampTrimmedSpaceColonOnly = removeChar(filenameTimestampTrimmedSpaceColon, ':').trim();

				// Sharing always writes one fixed name, so each share overwrites the last shared
				// image; saves get a unique timestamped name.
				if(saveMode  == 2){

					outputName = "24042013.jpg";
				}else if(saveMode  == 1){
					outputName = filenameTimestampTrimmedSpaceColonOnly + ".jpg";
				}

				outputPath = root +"/MineBex/" + outputName;

				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Quality 100 keeps the highest JPEG quality; the whole encoded file is held in
				// memory before writing.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


				File f = new File(mediaStorageDir,  outputName);
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();

				String[] filesToScan = new String[] { root +"/MineBex/" + outputName };
				String[] mediaTypes = new String[] { "image/*" };
				MediaScannerConnection.scanFile(context, filesToScan, mediaTypes, null);
				// Reached only if every step above succeeded; any exception sets false instead.
				saveSucceeded = true;

			} catch (Exception e) {	
				e.toString();
				saveSucceeded = false;
			}

			try{
				// The task waits two more seconds after writing before onPostExecute runs.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Releases the drawing cache in both modes; only mode 1 reports to the user.
		 */
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			try{
				frameLayout.destroyDrawingCache();
				if(saveMode  == 1){
					if(saveSucceeded == true){
						loadingDialog.dismiss();
						showToast("Image saved to Sdcard") ;
						// The interstitial appears after the first successful save once it has
						// loaded, and never again in this activity.
						if(adLoaded && !adShown){
							interstitialAd.show();
							adShown=true;
						}	

					}else if(saveSucceeded == false){
						loadingDialog.dismiss();
						showToast("Image can not saved");
					}

				}else if(saveMode == 2){
					if(saveSucceeded == true){
						
					}else{
						
					}
				}
			}catch(Exception ex){}
		}
	}


	// Shows a non-cancelable wait dialog, shares the saved file with the app named by the keyword
	// argument, and on failure asks the user to install that app.
	private class ShareTask extends AsyncTask<String, Void, Void>
	{
		Context context = MainPhotoCollgeActivity.this;
		String targetApp;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				// Replaces loadingDialog, so this task's onPostExecute dismisses the dialog
				// created here.
				loadingDialog = new LoadingDialog(context, "Please wait...");
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}catch(Exception ex){}
		}

		protected Void doInBackground(String... args) {
			try {
				// The one-second pause comes before the keyword check; an unknown keyword shares
				// nothing.
				Thread.sleep(1000);
				if(args[0].equals("twitter")){
					targetApp = "twitter";
					shareToApp("twitter", outputPath.toString(), "PHOTO COLLAGE: https://play.google.com/store/apps/details?id=com.example.collage");
				}else if(args[0].equals("facebook")){
					targetApp = "facebook";
					shareToApp("facebook", outputPath.toString(), "PHOTO COLLAGE: https://play.google.com/store/apps/details?id=com.example.collage");
				}
				else if(args[0].equals("gmail")){
					targetApp = "gmail";
					shareToApp("gmail", outputPath.toString(), "PHOTO COLLAGE: https://play.google.com/store/apps/details?id=com.example.collage");
				}
				else if(args[0].equals("mms")){
					targetApp = "mms";
					shareToApp("mms", outputPath.toString(), "ART PHOTO STUDIO: https://play.google.com/store/apps/details?id=com.example.collage");
				}
			} catch (Exception e) {			
			}

			return null;
		}
		/**
		 * Dismisses the dialog, then turns shareErrorFlag into an install hint naming targetApp
		 * and clears the flag.
		 */
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			try{
				loadingDialog.dismiss();
				if(shareErrorFlag == 1){
					showToast("Install "+targetApp+" to share your image");
					shareErrorFlag = 0;
				}
			}catch(Exception ex){}
		}
	}





	// Removes the canvas layer's selected sticker or text; errors are swallowed.
	public void mainBtDeleteTicker(View view) {
		try{
 			ImageUtils.onButtonClick(context);
		canvasView.deleteSelected();
		}
		catch(Exception ex){}
		
	}
	Bitmap cachedBitmap=null;
	
	int pendingIndex=0;
	
	// Gestures on the text layer move the photo through a separate matrix
	private class TextImageTouchListener implements OnTouchListener{

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View textView, MotionEvent event) {
			// Touching the text layer also closes the frame list.
			hideFrameFlipper();
			// Slot 1 pair, separate from currentMatrix: a gesture here starts from this slot's
			// last state and then replaces whatever matrix AvatarTouchListener last set on the
			// photo.
			Matrix mat =matrices[1];
			Matrix savedMatrix=savedMatrices[1];
			logTouchEvent(event);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			// One finger down begins a drag: the matrix at this moment and the finger position
			// become the reference for later moves.
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(mat);
				startPoint.set(event.getX(), event.getY());
				Log.d(logTag, "mode=DRAG" );
				touchMode = TOUCH_DRAG;
				zoomPoints = null;
				break;
			// A second finger starts zoom only when the fingers are more than 10 px apart, which
			// keeps the scale ratio away from tiny denominators.
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = spacing(event);
				Log.d(logTag, "oldDist=" + oldDistance);
				if (oldDistance > 10f) {
					savedMatrix.set(mat);
					midPoint(zoomCenter, event);
					touchMode = TOUCH_ZOOM;
					Log.d(logTag, "mode=ZOOM" );
					zoomPoints = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
					oldRotation = rotation(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Drag is absolute from the start: down at (100,200) and a move to (130,180) gives
				// the saved matrix plus a (30,-20) translation, not a sum of per-event steps.
				if (touchMode == TOUCH_DRAG) {
					mat.set(savedMatrix);
					mat.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				} else if (touchMode == TOUCH_ZOOM) {
					float newDistance = spacing(event);
					Log.d(logTag, "newDist=" + newDistance);
					if (newDistance > 10f) {
						mat.set(savedMatrix);
						// Fingers 100 px apart at the start and 150 px now give scale 1.5 about
						// the starting midpoint.
						float scale = (newDistance / oldDistance);
						mat.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
					}
					if (zoomPoints != null) {
						newRotation = rotation(event);
						Log.d("Degreeeeeeeeeee", "newRot=" + (newRotation));
						// Rotation is the change in finger angle, e.g. from 30 to 75 degrees gives
						// 45, applied about the photo view's center rather than the finger
						// midpoint.
						float r = newRotation - oldRotation;
						mat.postRotate(r, avatarImage.getMeasuredWidth() / 2, avatarImage.getMeasuredHeight() / 2);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture; a remaining finger does not resume dragging
			// until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = TOUCH_NONE;
				Log.d(logTag, "mode=NONE" );
				break;				
			}
			avatarImage.setImageMatrix(mat);
			
			// Consuming the event keeps the following move and up events coming to this listener.
			return true;
		}
		
	}
	
	// Same drag, zoom and rotate logic as the text-layer listener, but on currentMatrix and
	// savedMatrix, and it closes the add panel on every touch.
	private class AvatarTouchListener implements OnTouchListener{

		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			hideAddPanel();
			ImageView view=	(ImageView)v;
			logTouchEvent(event);
			// Clears highlights on sticker ids 101 up to stickerIdLimit and on id 199; each lookup
			// is in its own try, so a missing view only skips that one.
			if(highlightPending){
				for (int i = 101; i < stickerIdLimit; i++) {
					try{
						((ImageView)findViewById(i)).setBackgroundColor(Color.TRANSPARENT);	


					}
					catch(Exception ex){

					}
				}
				try{
					((ImageView)findViewById(199)).setBackgroundColor(Color.TRANSPARENT);	

				}
				catch(Exception ex){}

			}
			highlightPending=false;
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(currentMatrix);
				startPoint.set(event.getX(), event.getY());
				Log.d(logTag, "mode=DRAG" );
				touchMode = TOUCH_DRAG;
				zoomPoints = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = spacing(event);
				Log.d(logTag, "oldDist=" + oldDistance);
				if (oldDistance > 10f) {
					savedMatrix.set(currentMatrix);
					midPoint(zoomCenter, event);
					touchMode = TOUCH_ZOOM;
					Log.d(logTag, "mode=ZOOM" );
					zoomPoints = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
					oldRotation = rotation(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == TOUCH_DRAG) {
					currentMatrix.set(savedMatrix);
					currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
				} else if (touchMode == TOUCH_ZOOM) {
					float newDistance = spacing(event);
					Log.d(logTag, "newDist=" + newDistance);
					if (newDistance > 10f) {
						currentMatrix.set(savedMatrix);
						float scale = (newDistance / oldDistance);
						currentMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
					}
					if (zoomPoints != null) {
						newRotation = rotation(event);
						Log.d("Degreeeeeeeeeee", "newRot=" + (newRotation));
						float r = newRotation - oldRotation;
						currentMatrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = TOUCH_NONE;
				Log.d(logTag, "mode=NONE" );
				break;				
			}
			// Applied on every event, so the photo follows each move at once.
			view.setImageMatrix(currentMatrix);
			return true;
		}
		
	}
	
	// Removes the canvas layer's child views and recycles cachedBitmap if one is held; any
	// exception is swallowed so teardown continues.
	protected void onDestroy() {
		super.onDestroy();
		try{
			
			canvasView.removeAllViewsInLayout();

		if(cachedBitmap!=null){
			

			cachedBitmap.recycle();
			cachedBitmap=null;
		}
		}
		catch(Exception ex){}
	}


}
