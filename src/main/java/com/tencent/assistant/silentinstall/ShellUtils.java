/*
 * Runs command lines through a spawned sh or su process and returns its exit code with captured
 * stdout and stderr, and builds two root checks on top of that. isRooted echoes a word through su
 * and looks for it in the output. hasSuBinary finds the first su file in fixed directories that is
 * not a symlink, then parses its ls -l line. runCommands writes each command and a newline to the
 * shell's stdin, then writes exit, waits for the process and only then reads both streams.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.utils.XLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shell命令执行接口
 */
public class ShellUtils {

	public static boolean isRooted(){
		boolean isRooted  = false;

		// 通过su执行echo root，能拿到root输出则认为已获取root权限
		CommandResult commResult = ShellUtils.runCommand("echo root", true, true);
		// successMsg is null when the process failed to start, because the builders are only
		// created after waitFor returns, so the null check must come before contains.
		isRooted = null != commResult.successMsg && commResult.successMsg.contains("root");
		
		XLog.v("ShellUtils", commResult+"");
		commResult = null;
		return isRooted;

	}
	/**
	 * 使用hasSuBinary 检测su binary 是否存在，并且返回结果， 通过返回信息判断某些rwsr权限是否满足
	 */
	public static boolean hasSuBinary(){
		// 1.检查su文件是否存在且不是符号链接
		// 2.su是否有权限
		String [] suSymbolsPath = {"/system/xbin/","/system/bin/","/system/sbin/","/sbin/","/vendor/bin/"};
		try{
			// Only the first directory holding a non-symlink su decides the result; later
			// directories are never examined, even if that first file fails the permission test.
			for (int i = 0; i < suSymbolsPath.length; ++i){
				String path = suSymbolsPath[i] + "su";
				File suFile = new File(path);
				if(null != suFile 
						&&suFile.exists() 
						&& !ShellUtils.isSymlink(suFile)){
					// ls -l runs through plain sh rather than su, so this check works without root
					// access.
					CommandResult commResult = ShellUtils.runCommand("ls -l " + path, false, true);
					XLog.v("ShellUtils", "path:"+path+", commResult:"+commResult+", isSuHasRightPermission:"+ShellUtils.hasSuPermission(commResult)
							+", CanonicalPath:"+suFile.getCanonicalPath()+", AbsolutePath:" + suFile.getAbsolutePath());
					return ShellUtils.hasSuPermission(commResult);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * 判断真实路径跟绝对路径是否一致，不一致则为符号链接
	 */
	private static boolean isSymlink(File file) throws IOException {
		if(file == null){
			throw new NullPointerException("File must not be null");
		}
		// Only the parent directory is resolved canonically first, so a symlinked directory in the
		// path is not mistaken for a symlinked su; only the last component is tested.
		File target = file;
		if(file.getParent() != null){
			File parentDir = file.getParentFile().getCanonicalFile();
			target = new File(parentDir, file.getName());
		}

		// For /sbin/su whose parent resolves to itself, the canonical and absolute files differ
		// only when su itself is a link.
		return !(target.getCanonicalFile().equals(target.getAbsoluteFile()));
	}
	/****
	 * 解析su文件 ls -l 的结果：权限以-rwsr开头且第二列为root时认为有权限
	 */
	private static boolean hasSuPermission(CommandResult lsResult){
		if(null != lsResult
				&& null != lsResult.successMsg){
			// Splitting on single spaces expects the mode first and the owner right after it. For
			// example, "-rwsr-sr-x root root ..." passes because token 0 starts with -rwsr,
			// showing the setuid bit, and token 1 is exactly root.
			String [] splitStrings = lsResult.successMsg.split(" ");
			if(splitStrings.length > 2
					&& splitStrings[0].startsWith("-rwsr")
					&& splitStrings[1].equals("root")){
				return true;
			}
		}else{
			// Reached when there is no result or no captured stdout, so the two cases are logged
			// alike.
			XLog.e("ShellUtils" , "errorMsg:"+(null!=lsResult?lsResult.errorMsg: "null"));
		}
		
		return false;
	}

	/**
	 * 执行一行脚本命令
	 */
	public static CommandResult runCommand(String command, boolean isRoot) {
		// Defaults to capturing output.
		return runCommands(new String[] { command }, isRoot, true);
	}

	/**
	 * 执行一行脚本命令
	 */
	public static CommandResult runCommand(String command, boolean isRoot,
			boolean needResultMsg) {
		return runCommands(new String[] { command }, isRoot, needResultMsg);
	}

	/**
	 * 执行多行脚本命令
	 */
	public static CommandResult runCommands(String[] commands, boolean isRoot,
			boolean needResultMsg) {
		// -1 remains the reported exit code when the list is empty or the process fails before
		// waitFor returns.
		int result = -1;
		if (commands == null || commands.length == 0) {
			return new CommandResult(result, null, null);
		}

		Process process = null;
		BufferedReader successResult = null;
		BufferedReader errorResult = null;
		StringBuilder successMsg = null;
		StringBuilder errorMsg = null;

		DataOutputStream os = null;
		try {
			// isRoot chooses su or sh as the program, and the commands are fed over stdin rather
			// than passed as arguments.
			process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
			os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				if (command == null) {
					// Null entries are skipped, so a list of only nulls still runs a shell that
					// just exits.
					continue;
				}
				os.write(command.getBytes());
				os.writeBytes("\n");
				os.flush();
			}
			// The trailing exit makes the shell terminate; without it, waitFor would block on a
			// shell still waiting for input.
			os.writeBytes("exit\n");
			os.flush();

			result = process.waitFor();
			if (needResultMsg) {
				successMsg = new StringBuilder();
				errorMsg = new StringBuilder();
				successResult = new BufferedReader(new InputStreamReader(
						process.getInputStream()));
				errorResult = new BufferedReader(new InputStreamReader(
						process.getErrorStream()));
				String s;
				// readLine drops line breaks, so multi-line output is joined with no separator:
				// lines "a" and "b" become "ab".
				while ((s = successResult.readLine()) != null) {
					successMsg.append(s);
				}
				while ((s = errorResult.readLine()) != null) {
					errorMsg.append(s);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Streams are closed and the process is destroyed on every path, including after an
			// exception.
			try {
				if (os != null) {
					os.close();
				}
				if (successResult != null) {
					successResult.close();
				}
				if (errorResult != null) {
					errorResult.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (process != null) {
				process.destroy();
			}
		}
		XLog.v("ShellUtils", "sucMsg:"+successMsg+", errMsg:"+errorMsg);
		// Both messages are null when needResultMsg is false or the process could not be started.
		return new CommandResult(result, successMsg == null ? null
				: successMsg.toString(), errorMsg == null ? null : errorMsg
				.toString());
	}

}
