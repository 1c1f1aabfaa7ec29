/*
 * Models a response whose payload is a single Long value.
 */
package com.renladex.data.bean

class HostTimeBean : BaseResponseBean<Long>()
