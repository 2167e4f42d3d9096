/* Stand-in for the game's native library (libcocos2dcpp.so, the game's C++ on cocos2d-x):
   only ScoreInterface.onLogined, printing on one line to stderr the login that it receives. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_rendara_net_ScoreInterface_onLogined(JNIEnv *env, jclass cls,
		jstring userId, jstring userName, jstring score, jstring userGrade, jstring vipGrade,
		jstring gameHallId, jstring gameRank, jstring userIcon, jstring local, jstring localId,
		jstring userSex) {
	jstring values[] = { userId, userName, score, userGrade, vipGrade, gameHallId,
			gameRank, userIcon, local, localId, userSex };
	fprintf(stderr, "onLogined:");
	for (int i = 0; i < 11; i++) {
		const char *text = values[i] ? (*env)->GetStringUTFChars(env, values[i], NULL) : NULL;
		fprintf(stderr, " %s", text ? text : "(null)");
		if (text) (*env)->ReleaseStringUTFChars(env, values[i], text);
	}
	fprintf(stderr, "\n");
}
