/*
 * Screen for composing and publishing a post to Tencent Weibo. onCreate wires each control to a
 * small listener class that holds this activity, fills the text from an AppConnect config value
 * chosen by the "src" extra, and preloads share.png from internal storage as the attached image.
 * The listeners read and write the package-private fields here; publish starts a PublishThread
 * whose result comes back through handler. onActivityResult takes back a friend name under request
 * code 1 or a picked image under code 3.
 */
package com.tencent.weibo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import java.io.File;

public class UpdateWb extends Activity {
	
	LinearLayout progressLayout;
	com.tencent.weibo.f.a_2 oauth;	
	EditText contentEdit;
	private Button publishButton;
	private LinearLayout clearLayout;
	TextView countText;
	ImageView imageView;
	/**
	 * Path of the image to upload: null until share.png or a picked file sets it, empty after
	 * deletion.
	 */
	String imagePath;
	private ImageView atButton;
	private TextView titleText;
	private ImageView shareIcon;
	/**
	 * Value of the "src" extra; "weibo" selects the share text here and the point award in
	 * PublishHandler. It must be present, since equals is called on it.
	 */
	String src;
	/**
	 * Built in the constructor, so it exists before any PublishThread can post to it.
	 */
	Handler handler;
	
	public UpdateWb(){
        handler = new PublishHandler(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.addwb);
        
        //返回按钮
    	findViewById(R.id.header_back).setOnClickListener(new FinishClickListener(this));
    	
    	titleText = (TextView) findViewById(R.id.content_text);
    	titleText.setText("分享到腾讯微博");
    	
    	shareIcon = (ImageView) findViewById(R.id.up_img);
    	shareIcon.setOnClickListener(new EmptyClickListener(this));
    	
        //找UI控件
        contentEdit = (EditText)findViewById(R.id.content_edit);
        publishButton = (Button)findViewById(R.id.publish_button);
        atButton = (ImageView)findViewById(R.id.at_button);
        progressLayout = (LinearLayout)findViewById(R.id.progress_layout);
        clearLayout = (LinearLayout) findViewById(R.id.clear_layout);
        countText = (TextView)findViewById(R.id.count_text);
        
        //获取相关数据
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // The extras bundle and its "oauth" entry must be present; oauth is passed on to AtmeAct
        // and to the publish calls.
        oauth = (com.tencent.weibo.f.a_2) data.getSerializable("oauth");
        src = getIntent().getStringExtra("src");
        
        AppConnect.getInstance("YOUR_WAPS_APP_ID","eoe",this);
        
        //设置字数统计
        contentEdit.addTextChangedListener(new CountTextWatcher(this));
        
        //设置分享文本
        if(src.equals("weibo")){
        	contentEdit.setText(AppConnect.getInstance(this).getConfig("weibo", "2013年最新最好玩的大作"));
        } else {
        	contentEdit.setText(AppConnect.getInstance(this).getConfig("help", "大家快来看看这个是什么？"));
        }      
        
        //设置清空按钮监听
        clearLayout.setOnClickListener(new ClearClickListener(this));
        
        //设置发布按钮监听 
        publishButton.setOnClickListener(new PublishClickListener(this)); 
        
        //@好友按钮
        atButton = (ImageView)findViewById(R.id.at_button);
        atButton.setOnClickListener(new PickFriendClickListener(this)); 

        imageView = (ImageView)findViewById(R.id.share_image);
        // If share.png exists and decodes, it becomes the default attachment; otherwise the view
        // keeps its layout image and imagePath stays null.
        Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + File.separator + "share.png");
        if (bitmap != null) {
        	imagePath = getFilesDir().getAbsolutePath() + File.separator + "share.png";
        	imageView.setImageBitmap(bitmap);
		}
        imageView.setOnClickListener(new ImageClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored for both request codes.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				String name = data.getStringExtra("username");
				// Appends "@name " to the current text, e.g. "hi" with name bob becomes "hi@bob ",
				// then moves the cursor to the end so typing continues after the mention.
				contentEdit.setText(contentEdit.getText() + "@" + name +" ");
				CharSequence text = contentEdit.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, spanText.length());
				}
				break;
			case 3:
				Uri uri = data.getData();
				String temp = null; 
				if (uri != null) {
					String str = uri.toString();
    				// The URI is percent-decoded so file URIs with encoded characters match the
    				// prefixes below and yield a usable path.
    				str = Uri.decode(str);

    				String str1 = "file:///sdcard" + File.separator;
    				String str2 = "file:///mnt/sdcard" + File.separator;
    				if (str.startsWith(str1)) {
						temp = Environment.getExternalStorageDirectory().getPath() + File.separator + str.substring(str1.length());					
					} else if (str.startsWith(str2)){
						temp = Environment.getExternalStorageDirectory().getPath() + File.separator + str.substring(str2.length());						
					}
    				// Other URIs, such as content URIs, are resolved through MediaStore's DATA
    				// column; an empty cursor leaves the path empty.
    				if (isBlank(temp)) {
    					String[] proj = { MediaStore.Images.Media.DATA };
    					Cursor actualimagecursor = managedQuery(uri, proj, null,
    							null, null);
    					if (actualimagecursor != null) {
    						int actual_image_column_index = actualimagecursor
    								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
    						if (actualimagecursor.getCount() > 0 && actualimagecursor.moveToFirst()) {
    							temp = actualimagecursor
    									.getString(actual_image_column_index);
    						} else {
    							temp = "";
    						}

    					}
    				}
				} 
				// Nothing changes when no path was found; otherwise the path is stored and the
				// decoded bitmap shown.
				if (!isBlank(temp)) {
					Bitmap bitmap = BitmapFactory.decodeFile(temp);
	                imagePath = temp;
	                imageView.setImageBitmap(bitmap);
				}
				break;
			default:
				break;
			}
		}
	}

    /**
     * Asks for confirmation before removing the image; context is used only to build the dialog,
     * and imageView is handed to DeleteImageListener.
     */
    public final void showDeleteDialog(Context context, final ImageView imageView){
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle("是否删除图片");
    	builder.setPositiveButton("确定", new DeleteImageListener(this, imageView));
    	builder.setNegativeButton("取消", new CancelDialogListener(this)); 
    	builder.show();    
    }
    
    /**
     * Returns at once; the post runs on a new PublishThread, whose constructor takes imagePath
     * before text, and the result arrives as a message to handler.
     */
    public final void publish(String text, String imagePath){
    	PublishThread thread = new PublishThread(this, imagePath, text);
    	thread.start(); 
    }

	/**
	 * True for null, empty, or only spaces, tabs, CR and LF; other characters, including other
	 * whitespace, count as content. E.g. " \t" is blank, "a " is not.
	 */
	private static boolean isBlank(String string) {
		if (string == null || "".equals(string)) {
			return true;
		}

		boolean containChar = false;
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
				containChar = true;
				break;
			}
		}

		return !containChar;
	}
	
}
