// Stand-in for Play in-app review, which no registry here serves.
package com.google.android.play.core.review;

public class ReviewInfo {
}
