package e

open class BaseActivity : base.BaseActivity()
