/*
 * Turns an upload status code into a constant-style name for logging. Codes 1 through 7 each map
 * to a name, for example 5 gives "STATUS_CANCELED". Any other value, including 0, gives an empty
 * string rather than null.
 */
package com.common.bili.upload;

public class UploadStatusNames {
   public static String getStatusName(int status) {
      if (status != 1) {
         if (status != 2) {
            if (status != 3) {
               if (status != 4) {
                  if (status != 5) {
                     if (status != 6) {
                        return status != 7 ? "" : "STATUS_FAIL";
                     } else {
                        return "STATUS_SUCCESS";
                     }
                  } else {
                     return "STATUS_CANCELED";
                  }
               } else {
                  return "STATUS_RESUMED";
               }
            } else {
               return "STATUS_PAUSED";
            }
         } else {
            return "STATUS_STARTED";
         }
      } else {
         return "STATUS_INIT";
      }
   }
}
