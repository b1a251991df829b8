/*
 * Holds four strings about a process and prints them as user=, pid=, ppid= and name= pairs; unset
 * fields print as null.
 */
package com.talnevel.android.walletbackup;

class ProcessInfo {
    public String user;
    public String pid;
    public String parentPid;
    public String processName;
    final LogService service;
    ProcessInfo(LogService service)
    {
        this.service = service;
    }
    public String toString()
    {
        return "user=" + user + " pid=" + pid + " ppid=" + parentPid + " name=" + processName;
    }
}
