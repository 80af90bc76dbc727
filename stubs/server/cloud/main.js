// Cloud code of the local stand-in for the app's hosted Parse backend (stubs/server).
// Cloud functions are added with the job that calls them: each one is written from its callers
// in the app (ParseCloud.callFunctionInBackground), none is defined yet.
