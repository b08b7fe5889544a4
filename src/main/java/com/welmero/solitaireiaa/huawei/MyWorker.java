/*
 * WorkManager worker whose doWork writes one debug log line and reports success, so each run
 * completes at once.
 */
package com.welmero.solitaireiaa.huawei;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {


  private static final String TAG = "MyWorker";
  public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParameters) {
    super(context, workerParameters);
  }

  @NonNull
  @Override
  public Result doWork() {
    Log.d(TAG, "Performing long running task in scheduled job");
    return Result.success();
  }
}
