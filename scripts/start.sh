#!/usr/bin/env bash
# Starts the app under Robolectric (its host) against the local backend: PinApplication, then the
# launcher WelcomeActivity and each screen it opens, printing each screen's activity and texts.
# Exits non-zero, with the error, when the app does not reach HomeActivity.
set -euo pipefail
cd "$(dirname "$0")/.."
bash scripts/backend.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -E '^\[screen\]|ERROR|Exception'
