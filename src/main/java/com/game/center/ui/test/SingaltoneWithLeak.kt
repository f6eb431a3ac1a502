/*
 * Keeps one lazily created instance and a shared list of weak Activity references. After an
 * activity is added, or on demand, it requests garbage collection and finalization on a
 * main-thread coroutine, waits three seconds, then logs for each index whether that reference has
 * been cleared.
 */
package com.game.center.ui.test

import android.app.Activity
import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SingaltoneWithLeak private constructor(context: Context) {

     fun printSeparator(){
        Log.e("devtester","=========================================")
    }

    companion object {

         private var instance:SingaltoneWithLeak?=null
         /**
          * This code only appends entries, so an index in the logs refers to the same activity
          * across calls.
          */
         private val activities: ArrayList<WeakReference<Activity>> = ArrayList()

         fun getActivities(): ArrayList<WeakReference<Activity>> {
             return activities
         }

         fun obtain(context: Context):SingaltoneWithLeak{
            // The instance is created only on the first call; later calls return the same object
            // and ignore the context passed in.
            if(instance==null){
                instance = SingaltoneWithLeak(context)
            }
            return instance!!
        }


        // 强制GC后等待3秒,检查弱引用的Activity是否已被回收
        fun printLeaks(){
            MainScope().launch {
                Runtime.getRuntime().gc()
                System.runFinalization()
                delay(3000)
                for(i in activities.indices){
                    Log.e("weakleak", "after 3s is null:"+(activities[i].get()==null)+"  "+i)
                }
            }
        }
        fun trackActivity(activity:WeakReference<Activity>){
            // The entry is added before the check is scheduled so that it appears in the log. For
            // example, the third activity tracked is logged as index 2.
            getActivities().add(activity)
            MainScope().launch {
                Runtime.getRuntime().gc()
                System.runFinalization()
                delay(3000)
                for(i in activities.indices){
                    Log.e("weakleak", "after 3s is null:"+(activities[i].get()==null)+"  "+i)
                }
            }
        }
    }

}
