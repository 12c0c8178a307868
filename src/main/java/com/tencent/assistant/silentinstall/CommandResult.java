package com.tencent.assistant.silentinstall;

/**
 * Outcome of a shell run by ShellUtils: the exit code (-1 if the shell could not run) and its
 * standard and error output, each null when not collected.
 */
public class CommandResult {
	public int result;
	public String successMsg;
	public String errorMsg;

	public CommandResult(int result, String successMsg, String errorMsg) {
		this.result = result;
		this.successMsg = successMsg;
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "result:" + result + ", successMsg:" + successMsg + ", errorMsg:" + errorMsg;
	}
}
