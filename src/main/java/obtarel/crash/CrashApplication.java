/*
 * Sets up process-wide services when the app starts: file access, the uncaught-exception handler,
 * a location client with its listener, a geofence client and the vibrator, then stores itself as
 * the static instance. initLocation applies the location options; results arrive in
 * MyLocationListener, which fills locationInfo and passes a display string to logMsg. logMsg
 * writes to public view fields that are never set here, so each may be null. A database helper is
 * created lazily and closed on termination.
 */
package obtarel.crash;

import acore.tools.FileManager;

import amodule.quan.tool.SQLHelper;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garretix.pregnancy.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashApplication extends Application{
	
	public LocationClient locationClient;     //--移动定位
	public GeofenceClient geofenceClient;     //--地理围栏
	public Vibrator vibrator;                 //--震动
	public MyLocationListener locationListener;  //--位置监听回调
	/**
	 * logMsg reads this to pick its failure text and then resets it to false.
	 */
	public boolean addressShown = false;      //--展开位置信息
	public boolean locationReady = false;     //--位置状态
	public Map<String,String> locationInfo = new LinkedHashMap<String, String>();     //--位置信息
	public ImageView locationIcon;;
	public TextView addressText;   //--位置文本
	public TextView statusText;
	public ProgressBar progressBar;  //--定位进度条
	public TextView infoText;
	public TextView titleText;
	
	private SQLHelper sqlHelper;
	private static CrashApplication instance;
	@Override
	public void onCreate() {
		super.onCreate();
		// 文件读写（数据目录、sd卡目录、SharedPreferences）需要先绑定应用的context
		FileManager.init(this);
		// The crash handler is installed right after, so failures in the rest of onCreate are also
		// recorded.
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		//--定位
		locationClient = new LocationClient( getApplicationContext() );
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener);
		geofenceClient = new GeofenceClient(getApplicationContext());
		vibrator = (Vibrator)getApplicationContext().getSystemService( Context.VIBRATOR_SERVICE);
		// Set last, so getApp returns null until onCreate has finished.
		instance = this;
	}
	
	/**
	 * 初始化定位参数
	 */
	
	public void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//--是否打开GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//--设置定位模式 Hight_Accuracy
        option.setCoorType("gcj02");//--返回的定位结果坐标类型gcj02
        option.setIsNeedAddress(true);//--返回的定位结果包含地址信息
        // 15 minutes = 1000*60*15 = 900000 ms between requests.
        option.setScanSpan( 1000*60*15 ); //--发起定位请求的间隔15 min
        locationClient.setLocOption(option);
	}
	
	/**
	 * Replaces the map rather than emptying it, so code still holding the old map keeps the old
	 * values.
	 */
	public void clearLocation(){
		locationInfo = new LinkedHashMap<String, String>();
	}
	
	/**
	 * 地图监听回调
	 */
	public class MyLocationListener implements BDLocationListener {
		
	    @Override
	    public void onReceiveLocation(BDLocation location) {
	        // Any missing or empty province, city or district counts as a failed fix: logMsg gets
	        // an empty string, which shows the failure text, and locationInfo is cleared.
	        if ((location .getProvince()==null || location .getProvince().equals( "" ))
	        		|| (location .getCity()==null || location .getCity().equals( "" )) 
	        		|| (location .getDistrict()==null || location .getDistrict().equals( "" ))
	        		|| ("" +location .getLatitude()).equals( "" ) 
	        		|| ("" +location .getLatitude()).equals( "" ) 
	        		|| ("" +location .getLongitude()).equals( "" ) 
	        		|| ("" +location .getLongitude()).equals( "" ) ){
	        	logMsg( "");
	        	clearLocation();
		        return ;
	        }
	        // When province equals city the text is city plus district, otherwise province plus
	        // city; for example province P, city C gives "P C", while province A, city A, district
	        // D gives "A D".
	        String address = (location .getProvince().equals( location .getCity())?location .getCity()+ " ":location .getProvince()+ " ");
	        if( address.equals( location .getCity()+ " ")){
	        	address += location .getDistrict();
	        }else{
	        	address += location .getCity();
	        }
	        logMsg( address);
	        locationInfo .put( "country", " " );
	        locationInfo .put( "country_code", "" );
	        locationInfo .put( "province", location .getProvince()+"");
	        locationInfo .put( "city", location .getCity()+"");
	        locationInfo .put( "district", location .getDistrict()+"");
	        locationInfo .put( "lat", location .getLatitude()+"");
	        locationInfo .put( "lng", location .getLongitude()+"");
	    }
	}
	/**
	 * 显示定位结果
	 * @param msg
	 */
	public void logMsg( String msg){
		// All view updates are wrapped so a failure here only prints a stack trace.
		try {
			if( progressBar!=null ){
				progressBar.setVisibility( View.GONE);
			}
			if( locationIcon!= null){
				locationIcon.setVisibility( View.VISIBLE);
			}
			if( addressText!= null){
				// locationReady is only updated when addressText is set; with no address view it
				// keeps its previous value.
				locationReady = true;
				// An empty, null or literal "null" message is treated as a failure.
				if( !(msg==null || msg .equals( "") || msg.equals( "null")) ){
					if( locationIcon!= null){
						locationIcon.setBackgroundResource( R.drawable.wC);
					}
				}else{
					locationReady = false;
					msg= addressShown?"显示地址":"定位失败";
					if( locationIcon!= null){
						locationIcon.setBackgroundResource( R.drawable.wB);
					}
				}
				addressText .setText( msg );
				addressText .setTextColor( Color. GRAY);
				addressShown = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得当前进程的实例
	 * @return CrashApplication
	 */
	public static CrashApplication getApp() {
		return instance;
	}
	/**
	 * 获得SQLHelper对象
	 * @return SQLHelper
	 */
	public SQLHelper getSQLHelper(){
		// Built on first use with the static instance as its context.
		if( sqlHelper == null ){
			sqlHelper = new SQLHelper( instance );
		}
		return sqlHelper;
 	}
	
	@Override
	public void onTerminate() {
		if( sqlHelper != null ){
			 sqlHelper.close();
		 }
		super.onTerminate();
	}
}
