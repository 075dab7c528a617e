/*
 * Keeps a process-wide stack of live activities so code can reach the top one or finish activities
 * in bulk. Activities enter through addActivity and leave through removeActivity or when finished
 * via this class. The stack is created only on the first add, so every other method assumes at
 * least one add has run. Both finish-all methods clear the whole stack, and exitApp builds on
 * finishAllActivities, optionally ending the process.
 */
package com.evmeto.lib.util.activity;

import android.app.Activity;
import android.content.Context;

import com.evmeto.lib.log.LogHelper;

import java.util.ArrayList;
import java.util.Stack;

/**
 * android中的activity task管理类
 */
public class AppActivityManager {

	private static final String TAG = "ZC_DYActivityManager";
	private static AppActivityManager instance; 
	private static Stack<Activity> activityStack; 

	private AppActivityManager() { 
	} 
	
	public static AppActivityManager getInstance() { 
		if (instance == null) { 
			instance = new AppActivityManager(); 
		} 
		return instance; 
	} 
	
	public void addActivity(Activity activity) { 
		if (activityStack == null) { 
			activityStack = new Stack<Activity>(); 
		} 
		activityStack.add(activity); 
	} 
	
	public Activity getTopActivity() { 
		// lastElement throws NoSuchElementException when the stack is empty.
		return activityStack.lastElement(); 
	} 
	
	public void finishTopActivity() { 
		finishActivity(activityStack.lastElement()); 
	}
	
	public void finishActivity(Activity activity) { 
		if (activity != null) { 
			// remove drops the first entry equal to the activity; finish runs even if it was never
			// tracked.
			activityStack.remove(activity); 
			activity.finish(); 
		} 
	} 
	
	public void removeActivity(Activity activity) { 
		if (activity != null) { 
			activityStack.remove(activity); 
		} 
	} 
	
	public void finishActivitiesOfClass(Class<?> cls) { 
		// 遍历副本，finishActivity会修改栈
		for (Activity activity : new ArrayList<Activity>(activityStack)) { 
			// Exact class match, so subclasses of cls are left open.
			if (activity.getClass().equals(cls)) { 
				finishActivity(activity); 
			} 
		} 
	} 
	
	public void finishAllExcept(Class<?> c) { 
		// 遍历副本，finishActivity会修改栈
		for (Activity activity : new ArrayList<Activity>(activityStack)) { 
			if (!activity.getClass().equals(c)) { 
				LogHelper.info(TAG, "[finishAllActivity]" + activity); 
				finishActivity(activity); 
			} 
		} 
		// clear also drops the kept activities from tracking, though they stay open.
		activityStack.clear(); 
	} 
	
	public void finishAllActivities() { 
		// Index loop is fine here because finish() is called directly and nothing is removed until
		// the clear below.
		int size = activityStack.size(); 
		for (int i = 0; i < size; i++) { 
			if (null != activityStack.get(i)) { 
				LogHelper.info(TAG, "[finishAllActivity]" + activityStack.get(i)); 
				activityStack.get(i).finish(); 
			} 
		} 
		activityStack.clear(); 
	}
	
    public void exitApp(Context context, boolean isBackground) {
        // Any exception while finishing is caught so the finally still logs and decides whether to
        // exit.
        try {
        	finishAllActivities();
        } catch (Exception e) {
              e.printStackTrace();
        } finally {
        	LogHelper.info(TAG, "[appExit] isBackground:" + isBackground);
        	
        	// 后台退出时不结束进程
        	if (!isBackground) {
        		// Ends the process with status 0 after the activities were asked to finish.
        		System.exit(0);
        	}
        }
    }
}
