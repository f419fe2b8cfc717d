package m9

open class BaseActivity : base.BaseActivity()
