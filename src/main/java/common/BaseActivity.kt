package common

open class BaseActivity : base.BaseActivity()
