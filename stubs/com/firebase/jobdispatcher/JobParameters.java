// Stand-in for Firebase's job dispatcher (which can't be had here): the parameters of one job.
package com.firebase.jobdispatcher;

public class JobParameters {
}
