/*
 * Turns epoch timestamp strings into formatted local date text and back. timestampToDate returns
 * the input unchanged when it already parses strictly in the target format or is not numeric;
 * otherwise convertHttpTimeToLocal supplies milliseconds.
 */
package com.renladex.data.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {

    /**
     * 时间戳转时间
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun timestampToDate(format: String = "yyyy-MM-dd HH:mm", timeStamp: String): String {
        if (timeStamp.isEmpty()) {
            return ""
        }
        if (isValidDateTime(format,timeStamp)) {
            return timeStamp
        }
        try {
            // The parsed value is discarded; the call only rejects non-numeric input before
            // conversion.
            timeStamp.toLong() // 非数字内容抛出 NumberFormatException
            val hour: Long = convertHttpTimeToLocal(timeStamp)
            val date = Date(hour)
            val simpleDateFormat = SimpleDateFormat(format)
            return simpleDateFormat.format(date)
        } catch (e: NumberFormatException) {
            //数字解析错误 返回原内容
            return timeStamp
        }
    }

    fun convertHttpTimeToLocal(httpTime: String?): Long {
        val time = httpTime?.toLongOrNull()?:return 0L
        // A 10-character value is taken as seconds, so "1700000000" becomes 1700000000000 ms;
        // other lengths are treated as milliseconds.
        return if(httpTime.length == 10){
            time*1000
        }else time
    }

    fun convertLocalToHttpTime(local: Long): String {
        // Integer division drops milliseconds, so 1700000000999 becomes "1700000000".
        return (local / 1000).toString()
    }

    @SuppressLint("SimpleDateFormat")
    fun isValidDateTime(formatPattern: String, originalTime: String): Boolean {
        val simpleDateFormat = SimpleDateFormat(formatPattern)
        try {
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            simpleDateFormat.isLenient = false // 设置解析器不宽容
            // Trailing text after a matching prefix is not rejected by this parse.
            simpleDateFormat.parse(originalTime) // 解析原时间字符串
            return true
        } catch (e: ParseException) {
            return false
        }
    }

}
