/* Stand-in for the native library "split" (FFmpegcmd.split): runs Debian's ffmpeg with the
 * given arguments (args[0] is "ffmpeg") in a child process and returns its exit code. */
#include <jni.h>
#include <fcntl.h>
#include <stdlib.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_calradex_videosplitter_FFmpegcmd_split(JNIEnv *env, jclass cls, jobjectArray args)
{
	jsize n = (*env)->GetArrayLength(env, args);
	char **argv = calloc(n + 1, sizeof(char *));
	for (jsize i = 0; i < n; i++) {
		jstring s = (*env)->GetObjectArrayElement(env, args, i);
		argv[i] = (char *) (*env)->GetStringUTFChars(env, s, NULL);
	}
	int status = -1;
	pid_t pid = fork();
	if (pid == 0) {
		/* The JVM's stdin and stdout may be a channel to its parent (surefire): keep off them. */
		dup2(open("/dev/null", O_RDONLY), 0);
		dup2(2, 1);
		execvp(argv[0], argv);
		_exit(127);
	}
	if (pid > 0) {
		waitpid(pid, &status, 0);
		status = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
	}
	for (jsize i = 0; i < n; i++) {
		(*env)->ReleaseStringUTFChars(env, (*env)->GetObjectArrayElement(env, args, i), argv[i]);
	}
	free(argv);
	return status;
}
