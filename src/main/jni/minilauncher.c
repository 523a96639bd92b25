/*
 * Native part of com.dravevo.lab.jni.JNIManager: the device's "pm" and "cp" commands run for the
 * backup of an installed app.
 */
#include <jni.h>
#include <spawn.h>
#include <stdio.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

/* Runs argv[0] from PATH; with out, its standard output is read into out. Returns the exit code, or -1. */
static int run(char *const argv[], char *out, size_t size)
{
	int fd[2], status;
	pid_t pid;
	posix_spawn_file_actions_t actions;

	if (pipe(fd) != 0)
		return -1;
	posix_spawn_file_actions_init(&actions);
	posix_spawn_file_actions_adddup2(&actions, fd[1], STDOUT_FILENO);
	posix_spawn_file_actions_addclose(&actions, fd[0]);
	status = posix_spawnp(&pid, argv[0], &actions, NULL, argv, environ);
	posix_spawn_file_actions_destroy(&actions);
	close(fd[1]);
	if (status == 0 && out != NULL) {
		size_t len = 0;
		ssize_t n;
		while (len < size - 1 && (n = read(fd[0], out + len, size - 1 - len)) > 0)
			len += n;
		out[len] = '\0';
	}
	close(fd[0]);
	if (status != 0 || waitpid(pid, &status, 0) < 0)
		return -1;
	return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}

/*
 * The line of "pm list packages -f name" for exactly this package, "package:<apk path>=<name>",
 * or "" when pm does not know it.
 */
JNIEXPORT jstring JNICALL Java_com_dravevo_lab_jni_JNIManager_getPmPackage(JNIEnv *env, jobject obj, jstring title)
{
	char out[16384], found[4096] = "";
	const char *name = (*env)->GetStringUTFChars(env, title, NULL);
	char *argv[] = { "pm", "list", "packages", "-f", (char *) name, NULL };
	char *line, *save;

	if (run(argv, out, sizeof(out)) == 0) {
		for (line = strtok_r(out, "\n", &save); line != NULL; line = strtok_r(NULL, "\n", &save)) {
			char *eq = strrchr(line, '=');
			if (strncmp(line, "package:", 8) == 0 && eq != NULL && strcmp(eq + 1, name) == 0) {
				snprintf(found, sizeof(found), "%s", line);
				break;
			}
		}
	}
	(*env)->ReleaseStringUTFChars(env, title, name);
	return (*env)->NewStringUTF(env, found);
}

/* Copies src, a file or a folder, into the folder dst; leading spaces of dst are skipped. */
JNIEXPORT jboolean JNICALL Java_com_dravevo_lab_jni_JNIManager_copy(JNIEnv *env, jobject obj, jstring src, jstring dst)
{
	const char *from, *to;
	int ret;

	if (src == NULL || dst == NULL)
		return JNI_FALSE;
	from = (*env)->GetStringUTFChars(env, src, NULL);
	to = (*env)->GetStringUTFChars(env, dst, NULL);
	{
		char *argv[] = { "cp", "-R", (char *) from, (char *) (to + strspn(to, " ")), NULL };
		ret = run(argv, NULL, 0);
	}
	(*env)->ReleaseStringUTFChars(env, src, from);
	(*env)->ReleaseStringUTFChars(env, dst, to);
	return ret == 0 ? JNI_TRUE : JNI_FALSE;
}
