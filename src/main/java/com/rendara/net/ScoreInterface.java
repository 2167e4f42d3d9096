/*
 * Receives launch data from an Intent, keeps the context and current user ID in static fields, and
 * passes the user's profile strings to native code through onLogined. OnGameCreate must run first
 * to set mContext. OnNewEnter later replaces only the stored user ID, which other classes such as
 * Device read directly from sCrtJxmUserId.
 */
package com.rendara.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ScoreInterface
{
    private static final String TAG = "ScoreInterface";
    public static Context mContext = null;
    public static String sCrtJxmUserId = null;
    
    public static void OnGameCreate ( Context context, Intent intent ) {

        if (intent == null){
            return;
        }

        // Set before any extra is read, so the context is kept even when no user ID arrives.
        mContext = context;
        
        String jxmUserId = intent.getStringExtra("user_id");
        String jxmUserName = intent.getStringExtra("user_name");
        String jxmUserLevel = intent.getStringExtra("user_grade");
        String jxmUserScore = intent.getStringExtra("score");
        intent.getStringExtra("game_id");
        String jxmUserVipLevel = intent.getStringExtra("vip_grade");
        String jxmUserIcon = intent.getStringExtra("user_icon");
        String jxmLocal = intent.getStringExtra("loacl");
        String jxmLocalId = intent.getStringExtra("local_id");
        String jxmUserSex = intent.getStringExtra("user_sex");
        String jxmGameHallId = intent.getStringExtra("game_hall_id");
        String jxmGameRank = intent.getStringExtra("game_rank");

        // Stored even when null or empty, which clears any user ID kept from an earlier call.
        sCrtJxmUserId = jxmUserId;
        
        // Native code is told about the user only for a non-empty ID; note that score is passed
        // before grade, unlike the order the extras were read.
        if (!TextUtils.isEmpty(jxmUserId)) {

              onLogined(jxmUserId, jxmUserName, jxmUserScore,
                      jxmUserLevel, jxmUserVipLevel, jxmGameHallId,
                      jxmGameRank, jxmUserIcon, jxmLocal, jxmLocalId, jxmUserSex);
        }
    }
    
    public static void OnNewEnter( String userId )
    {
        sCrtJxmUserId = userId;
    }

      /**
       * Implemented in native code; any argument except userId may be null when its extra is
       * missing from the Intent.
       */
      private static native void onLogined(String userId, String userName,
                                           String score, String userGrade,
                                           String vipGrade, String gameHallId,
                                           String gameRank, String userIcon,
                                           String local, String localId,
                                           String userSex);
}
