/*
 * Application subclass that builds the app-wide injection component, the image loader, the SSL
 * certificates and activity tracking once at process start. It exposes these through static fields
 * and getters. BaseActivity reaches the component through getComponent on every create. A
 * lifecycle callback keeps each created activity in a list until that activity is destroyed, and
 * exitApp finishes the listed activities and ends the process. The database session is opened
 * lazily on the first getDaoSession call.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.di.ApplicationComponent;
import com.example.kingnew.di.ApplicationComponentImpl;
import com.example.kingnew.di2.AppModule;
import com.example.kingnew.network.client.NetConfig;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.kingnew.dian.DaoMaster;
import me.kingnew.dian.DaoSession;

/**
 * Application载体
 */
public class DaggerApplication extends Application {
	public SQLiteDatabase mDatabase;
	public DaoMaster.DevOpenHelper mOpenHelper;
	public DaoMaster mDaoMaster;
	public DaoSession mDaoSession;
	/**
	 * Application context set in onCreate, for use from static code.
	 */
	public static Context sContext;
	/**
	 * Wrapped in a synchronized list in onCreate; mLifecycleCallbacks adds and removes entries.
	 */
	private List<Activity> mActivities;
	public static Set<Activity> sActivities;

	AppComponent mHelper;
	private ApplicationComponent mComponent;
	/**
	 * Cached thread pool created once in onCreate; it adds threads on demand and reuses idle ones.
	 */
	public static ExecutorService sExecutor;

	private static DaggerApplication sInstance;

	public static DaggerApplication getInstance() {
		// Returns null until onCreate has run.
		return sInstance;
	}

	/**
	 * Disk cache is 50 * 1024 * 1024 = 52,428,800 bytes, and memory cache is 2 * 1024 * 1024 =
	 * 2,097,152 bytes. LIFO order loads the most recently requested image first.
	 * denyCacheImageMultipleSizesInMemory keeps only one decoded size of each image in memory.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.memoryCacheSize(2 * 1024 * 1024);

		ImageLoader.getInstance().init(config.build());
	}

	private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Also receives activities that do not extend BaseActivity, such as GuideActivity, so
			// this list can hold more than ActivityStack.
			mActivities.add(activity);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			mActivities.remove(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}
	};

	/**
	 * Opens the writable database named kingnewTest, creating it if needed, and starts one session
	 * on it. Called only from getDaoSession.
	 */
	private void initDatabase() {
		mOpenHelper = new DaoMaster.DevOpenHelper(this, "kingnewTest", null);
		mDatabase = mOpenHelper.getWritableDatabase();
		mDaoMaster = new DaoMaster(mDatabase);
		mDaoSession = mDaoMaster.newSession();
	}

	/**
	 * Passes every file under the certs assets folder to NetConfig.addCertificate. An IOException
	 * from listing or opening a file stops the loop and is only printed, so the remaining files
	 * are skipped and startup continues.
	 */
	private void loadCertificates() {
		try {
			String[] certs = getAssets().list("certs");
			if (certs != null) {
				for (String cert : certs) {
					NetConfig.addCertificate(getAssets().open("certs/" + cert));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出方法(关闭所有Activity)
	 */
	public void exitApp() {
		// Reports the process end to analytics first. Each tracked activity is then finished and
		// removed through the iterator, and System.exit(0) ends the process without waiting for
		// their onDestroy.
		MobclickAgent.onKillProcess(sInstance);
		if (!CollectionUtils.isEmpty(mActivities)) {
			Iterator<Activity> it = mActivities.iterator();
			while (it.hasNext()) {
				Activity a = it.next();
				a.finish();
				it.remove();
			}
			mActivities.clear();
		}
		System.exit(0);
	}

	public ApplicationComponent getComponent() {
		return mComponent;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		sInstance = this;
		sContext = getApplicationContext();
		sExecutor = Executors.newCachedThreadPool();

		// Must be built before any activity calls getComponent, because BaseActivity.onCreate
		// depends on it.
		mComponent = ApplicationComponentImpl.builder()
				.setApplicationModule(new AppModule(DaggerApplication.this))
				.build();
		mComponent.injectApplication(this);

		//初始化图片加载
		initImageLoader(DaggerApplication.this.getApplicationContext());
		//SSL证书
		loadCertificates();
		//页面管理
		mActivities = Collections.synchronizedList(new ArrayList<Activity>());
		sActivities = new HashSet<Activity>();
		// Registered only after the list exists, because the callback's add and remove calls need
		// it.
		registerActivityLifecycleCallbacks(mLifecycleCallbacks);
		com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);
	}

	public DaoSession getDaoSession() {
		// The database is opened on the calling thread at the first call; later calls return the
		// same session.
		if (mDaoSession == null) {
			initDatabase();
		}
		return mDaoSession;
	}
}
